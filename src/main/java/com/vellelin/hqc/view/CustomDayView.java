package com.vellelin.hqc.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.vellelin.hqc.R;

import java.util.Locale;

/**
 * One day cell of the price calendar, inflated from the given layout, which holds the TextViews
 * cTvDay (day of month) and cTvMark (the day's mark, i.e. its price). A day marked in
 * Utils.loadMarkData() (key "yyyy-MM-dd") shows "￥price" and dark text, other days grey; days of
 * the neighbouring months are faint and unmarked; the selected day is filled in the main colour.
 */
public class CustomDayView extends FrameLayout implements IDayRenderer {

    private final int mLayoutResource;
    private final TextView mTvDay;
    private final TextView mTvMark;

    public CustomDayView(Context context, int layoutResource) {
        super(context);
        mLayoutResource = layoutResource;
        // The layout is attached to this frame, so getView() returns its parent.
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        mTvDay = findViewById(R.id.cTvDay);
        mTvMark = findViewById(R.id.cTvMark);
    }

    @Override
    public IDayRenderer copy() {
        // Each copy inflates its own views from the same layout, so cells never share TextViews.
        return new CustomDayView(getContext(), mLayoutResource);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refreshContent(CalendarDate date, boolean inShownMonth, boolean selected) {
        // Locale.US keeps ASCII digits whatever the device locale. Zero padding matches the
        // "yyyy-MM-dd" keys, e.g. month 3 and day 5 end in "-03-05".
        String key = String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
        // Days outside the shown month never look up or show a price.
        String mark = inShownMonth ? Utils.loadMarkData().get(key) : null;

        mTvDay.setText(String.valueOf(date.getDay()));
        mTvMark.setText(mark == null ? "" : "￥" + mark);

        int textColor;
        // Selection only shows for days of the shown month.
        if (selected && inShownMonth) {
            textColor = R.color.white;
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            textColor = !inShownMonth ? R.color.line : mark != null ? R.color.text_black : R.color.text_black3;
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        mTvDay.setTextColor(ContextCompat.getColor(getContext(), textColor));
        mTvMark.setTextColor(ContextCompat.getColor(getContext(), selected && inShownMonth ? R.color.white : R.color.text_orange));
    }
}
