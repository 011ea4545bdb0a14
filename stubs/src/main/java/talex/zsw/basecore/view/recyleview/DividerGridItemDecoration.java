// Stand-in for talex.zsw.basecore's DividerGridItemDecoration (the library is not served by any registry).
package talex.zsw.basecore.view.recyleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the given space (px) right of and below each cell of a grid. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public DividerGridItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSpace, mSpace);
    }
}
