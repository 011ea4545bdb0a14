package com.vellelin.hqc.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a screen react to taps on a TabLayout's tabs, including the selected one.
 */
public class TabLayoutAddOnClickHelper {

    /**
     * Gives every tab view of the TabLayout the touch listener, with the tab's index (an Integer)
     * as the view's tag. Call it after the tabs are added.
     */
    public static void AddOnClick(TabLayout tabLayout, View.OnTouchListener listener) {
        // The TabLayout's first child is taken as the strip holding one view per tab. Tabs added
        // later get neither tag nor listener.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            // The tag lets the shared listener tell which tab was touched.
            tabView.setTag(i);
            tabView.setOnTouchListener(listener);
        }
    }
}
