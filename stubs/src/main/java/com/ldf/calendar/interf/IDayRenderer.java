// Stand-in for the month-calendar library's day-cell renderer (com.ldf.calendar.interf.IDayRenderer); no registry
// serves the library. The app supplies one renderer; the calendar copies it for every day cell of a month page.
package com.ldf.calendar.interf;

import android.view.View;

import com.ldf.calendar.model.CalendarDate;

public interface IDayRenderer {
    /** A new renderer of the same kind, for one more day cell. */
    IDayRenderer copy();

    /** The cell's view (the renderer itself when it is a View); the calendar places it in the month grid. */
    View getView();

    /**
     * Shows a day. inShownMonth is false for the leading and trailing days of the neighbouring months;
     * selected is true for the selected day. Marks come from Utils.loadMarkData().
     */
    void refreshContent(CalendarDate date, boolean inShownMonth, boolean selected);
}
