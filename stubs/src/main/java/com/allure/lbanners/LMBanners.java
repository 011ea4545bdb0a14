// Stand-in for the banner library's banner view (com.allure.lbanners.LMBanners); no registry serves the library.
// A FrameLayout holding a ViewPager with one page per item, each page built by the LBaseAdapter. While the timer runs
// the banner turns to the next page every few seconds, from the last back to the first when it may loop.
package com.allure.lbanners;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allure.lbanners.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LMBanners<T> extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private final ViewPager pager;
    private final List<T> items = new ArrayList<>();
    private LBaseAdapter<T> adapter;
    private boolean canLoop;
    private boolean timerRunning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning || items.size() < 2) return;
            int next = pager.getCurrentItem() + 1;
            if (next >= items.size()) {
                if (!canLoop) return;
                next = 0;
            }
            pager.setCurrentItem(next);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LBaseAdapter<T> adapter, List<T> list) {
        this.adapter = adapter;
        items.clear();
        items.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LMBanners.this.adapter.getView(LMBanners.this, getContext(), position, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getItemCount() {
        return items.size();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void startImageTimerTask() {
        removeCallbacks(turnPage);
        timerRunning = true;
        postDelayed(turnPage, INTERVAL_MS);
    }

    public void stopImageTimerTask() {
        timerRunning = false;
        removeCallbacks(turnPage);
    }

    public void clearImageTimerTask() {
        stopImageTimerTask();
    }
}
