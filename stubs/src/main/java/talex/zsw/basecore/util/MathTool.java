// Stand-in for talex.zsw.basecore's MathTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathTool {
    private MathTool() {
    }

    /** The decimal text rounded half-up to scale places. */
    public static double round(String value, int scale) {
        return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The decimal text rounded half-up to scale places, as text with exactly scale decimals ("1556" -> "1556.00"). */
    public static String roundStr(String value, int scale) {
        return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
