// Stand-in for talex.zsw.basecore's SwipeToLoadLayout (the library is not served by any registry).
package talex.zsw.basecore.view.other.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds a scrolling child with id "swipe_target", laid out to fill the layout. Pulling the target
 * down while it is at its top refreshes (OnRefreshListener); scrolling a RecyclerView target to its
 * end loads more (OnLoadMoreListener). setRefreshing(true) / setLoadingMore(true) also call the
 * listeners; the screen sets them back to false when its data has arrived.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private final TextView mHeader;
    private final int mTrigger;
    private final int mTouchSlop;
    private View mTarget;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private float mDownY;
    private boolean mDragging;
    private int mOffset;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(0xFF666666);
        mHeader.setText("下拉刷新");
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (id != 0 && getChildAt(i).getId() == id) mTarget = getChildAt(i);
        }
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && mLoadMoreEnabled && !mLoadingMore && !mRefreshing) {
                        setLoadingMore(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        mHeader.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mTrigger, MeasureSpec.EXACTLY));
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mHeader.layout(left, top - mTrigger, left + mHeader.getMeasuredWidth(), top);
        if (mTarget != null) mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !mTarget.canScrollVertically(-1)) {
                    mDragging = true;
                    mDownY += mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                mOffset = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
                mHeader.setText(mOffset >= mTrigger ? "释放刷新" : "下拉刷新");
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= mTrigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else {
                    mOffset = 0;
                    applyOffset();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPull() {
        return isEnabled() && mTarget != null && mRefreshEnabled && !mRefreshing && !mLoadingMore;
    }

    private void applyOffset() {
        mHeader.setTranslationY(mOffset);
        if (mTarget != null) mTarget.setTranslationY(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** true shows the refreshing header and calls the refresh listener; false puts the target back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) return;
        mRefreshing = refreshing;
        if (refreshing) {
            mOffset = mTrigger;
            mHeader.setText("正在刷新...");
            applyOffset();
            if (mRefreshListener != null) mRefreshListener.onRefresh();
        } else {
            mOffset = 0;
            mHeader.setText("下拉刷新");
            applyOffset();
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true calls the load-more listener; false ends the loading state. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore) return;
        mLoadingMore = loadingMore;
        if (loadingMore && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }
}
