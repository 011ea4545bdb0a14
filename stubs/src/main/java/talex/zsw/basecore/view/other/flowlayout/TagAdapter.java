// Stand-in for talex.zsw.basecore's TagAdapter (the library is not served by any registry).
package talex.zsw.basecore.view.other.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Gives TagFlowLayout one view per item, and the positions selected from code. */
public abstract class TagAdapter<T> {
    private final List<T> mDatas;
    final Set<Integer> mPreSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions in the layout (does not call the layout's OnSelectListener). */
    public void setSelectedList(int... positions) {
        mPreSelected.clear();
        for (int p : positions) mPreSelected.add(p);
        if (mLayout != null) mLayout.applySelection(mPreSelected);
    }

    int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, mDatas.get(position));
    }
}
