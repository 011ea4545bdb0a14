// Stand-in for the month-calendar library's settings (com.ldf.calendar.component.CalendarAttr); no registry serves the library.
package com.ldf.calendar.component;

public class CalendarAttr {
    /** Pages of whole months. */
    public enum CalendarType {
        MONTH
    }

    /** Weeks start on Monday. */
    public enum WeekArrayType {
        Monday
    }
}
