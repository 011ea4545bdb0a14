// Stand-in for the month-calendar library's pager adapter (com.ldf.calendar.component.CalendarViewAdapter); no registry
// serves the library. Page MonthPager.CURRENT_DAY_INDEX is the current month, each page after it one month later.
// Today starts selected; a tap on a day of the shown month selects it and calls onSelectDate, a tap on a day of a
// neighbouring month calls onSelectOtherMonth.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarViewAdapter extends PagerAdapter {
    private final Context context;
    private final OnSelectDateListener listener;
    private final IDayRenderer renderer;
    private final List<MonthView> pages = new ArrayList<>();
    private CalendarDate selectedDate = CalendarDate.of(Calendar.getInstance());

    /**
     * calendarType and weekArrayType are ignored here, so pages are always Monday-first month
     * grids; the real adapter also offers week pages.
     */
    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendarType calendarType,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.context = context;
        this.listener = listener;
        this.renderer = dayRenderer;
    }

    /** Replaces the marked days and redraws the pages. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.saveMarkData(markData);
        refreshPages();
    }

    CalendarDate getSelectedDate() {
        return selectedDate;
    }

    void onDayClicked(CalendarDate date, int monthOffset) {
        if (monthOffset != 0) {
            listener.onSelectOtherMonth(monthOffset);
            return;
        }
        selectedDate = date;
        refreshPages();
        listener.onSelectDate(date);
    }

    private void refreshPages() {
        for (MonthView page : pages) page.refresh();
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView page = new MonthView(context, this, renderer);
        page.showMonth(position - MonthPager.CURRENT_DAY_INDEX);
        pages.add(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(object);
        container.removeView((View) object);
    }
}
