// Stand-in for talex.zsw.basecore's TimeTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeTool {
    public static final String STR_FOMATER_DATA = "yyyy-MM-dd";
    public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";

    private TimeTool() {
    }

    public static String getDateString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String date2String(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Parses value with oldFormat and writes it with newFormat; throws when value does not match oldFormat. */
    public static String changeFormat(String value, String oldFormat, String newFormat) throws ParseException {
        Date date = new SimpleDateFormat(oldFormat, Locale.getDefault()).parse(value);
        return new SimpleDateFormat(newFormat, Locale.getDefault()).format(date);
    }

    /** The first day of date's month, 00:00:00.000. */
    public static Date getMonthStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The last day of date's month, 23:59:59.999. */
    public static Date getMonthEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }
}
