// Stand-in for the month-calendar library's pager (com.ldf.calendar.view.MonthPager); no registry serves the library.
// A ViewPager of month pages with a set height, whose swiping can be turned off.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MonthPager extends ViewPager {
    /** The page of the current month. */
    public static final int CURRENT_DAY_INDEX = 1000;

    private int viewHeight;
    private boolean scrollable = true;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height of the pager in pixels. */
    public void setViewHeight(float height) {
        viewHeight = (int) height;
        requestLayout();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
