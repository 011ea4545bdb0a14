// Stand-in for talex.zsw.basecore's RegTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/** Emptiness and format checks. */
public final class RegTool {
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private RegTool() {
    }

    /** True for null, an empty text, an empty collection or an empty map. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        return false;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(String text) {
        return text != null && MOBILE_SIMPLE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
