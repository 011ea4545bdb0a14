// Stand-in for the month-calendar library's helpers (com.ldf.calendar.Utils); no registry serves the library.
// It keeps the calendar's marked days (key "yyyy-MM-dd" as the app gives it, value the mark's text).
package com.ldf.calendar;

import java.util.HashMap;

public class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void saveMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }
}
