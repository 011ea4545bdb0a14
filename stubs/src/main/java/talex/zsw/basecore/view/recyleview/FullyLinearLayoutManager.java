// Stand-in for talex.zsw.basecore's FullyLinearLayoutManager (the library is not served by any registry).
package talex.zsw.basecore.view.recyleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for lists inside scrolling parents: RecyclerView 28's auto-measure already
 * sizes a wrap_content list to all its items, which is what this class is for.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
