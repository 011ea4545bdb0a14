// Stand-in for talex.zsw.basecore's DataTool (the library is not served by any registry).
package talex.zsw.basecore.util;

/** Small text helpers. */
public final class DataTool {
    private DataTool() {
    }

    /** Masks the middle four digits of an 11-digit mobile number (138****0000); other text is returned as is, null as "". */
    public static String formatPhone(String text) {
        if (text == null) return "";
        if (text.matches("^\\d{11}$")) return text.substring(0, 3) + "****" + text.substring(7);
        return text;
    }

    /** null gives "". */
    public static String getNotNull(String text) {
        return text == null ? "" : text;
    }

    /** null or empty gives the fallback. */
    public static String getNotNull(String text, String fallback) {
        return text == null || text.isEmpty() ? fallback : text;
    }

    public static String getString(int resId) {
        return Tool.getContext().getString(resId);
    }
}
