// Stand-in for the month-calendar library's selection listener (com.ldf.calendar.interf.OnSelectDateListener);
// no registry serves the library.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day of the shown month was tapped. */
    void onSelectDate(CalendarDate date);

    /** A day of a neighbouring month was tapped: -1 for the month before, 1 for the month after. */
    void onSelectOtherMonth(int offset);
}
