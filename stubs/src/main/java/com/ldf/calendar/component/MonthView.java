// Part of the stand-in for the month-calendar library (com.ldf.calendar): one month page, a grid of
// 6 weeks x 7 days (Monday first) whose cells are the app's day renderers. Tapping a cell reports it to the adapter.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

import java.util.Calendar;

class MonthView extends ViewGroup {
    private static final int WEEKS = 6;

    private final CalendarViewAdapter adapter;
    private final IDayRenderer[] cells = new IDayRenderer[WEEKS * 7];
    private final CalendarDate[] dates = new CalendarDate[WEEKS * 7];
    private int year;
    private int month;

    MonthView(Context context, CalendarViewAdapter adapter, IDayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        for (int i = 0; i < cells.length; i++) {
            cells[i] = renderer.copy();
            final int index = i;
            View cell = cells[i].getView();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarDate date = dates[index];
                    int offset = Integer.compare(date.getYear() * 12 + date.getMonth(), year * 12 + month);
                    MonthView.this.adapter.onDayClicked(date, offset);
                }
            });
            addView(cell);
        }
    }

    /** Shows the month that is monthOffset months from the current one. */
    void showMonth(int monthOffset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthOffset);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // Step back to the Monday on or before the 1st.
        int daysBefore = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        for (int i = 0; i < dates.length; i++) {
            dates[i] = CalendarDate.of(c);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        refresh();
    }

    void refresh() {
        for (int i = 0; i < cells.length; i++) {
            CalendarDate d = dates[i];
            cells[i].refreshContent(d, d.getYear() == year && d.getMonth() == month, d.equals(adapter.getSelectedDate()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / WEEKS, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cellWidth, cellHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int cellHeight = (b - t) / WEEKS;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % 7) * cellWidth;
            int y = (i / 7) * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
