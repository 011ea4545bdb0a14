// Stand-in for talex.zsw.basecore's SlideDateTimeListener (the library is not served by any registry).
package talex.zsw.basecore.view.other.slidedatetimepicker;

import java.util.Date;

/** Hears the date (and time) picked in a SlideDateTimePicker. */
public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);
}
