// Stand-in for talex.zsw.basecore's TagFlowLayout (the library is not served by any registry).
package talex.zsw.basecore.view.other.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag (one without its own click listener)
 * selects or unselects it (View.setSelected) within the maximum select count (-1: no limit; with a
 * maximum of 1 a tap moves the selection) and reports the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mAdapter;
    private int mMaxSelectCount = -1;
    private OnSelectListener mOnSelectListener;
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.createView(this, i);
            final int position = i;
            if (!tag.hasOnClickListeners()) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        toggle(position);
                    }
                });
            }
            addView(tag);
        }
        @SuppressWarnings("unchecked") Set<Integer> pre = adapter.mPreSelected;
        applySelection(pre);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    void applySelection(Set<Integer> positions) {
        mSelected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = positions.contains(i);
            getChildAt(i).setSelected(selected);
            if (selected) mSelected.add(i);
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
            getChildAt(position).setSelected(false);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            int old = mSelected.iterator().next();
            getChildAt(old).setSelected(false);
            mSelected.clear();
            mSelected.add(position);
            getChildAt(position).setSelected(true);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            return;
        } else {
            mSelected.add(position);
            getChildAt(position).setSelected(true);
        }
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelected));
    }
}
