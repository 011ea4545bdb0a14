// Stand-in for talex.zsw.basecore's DimenTool (the library is not served by any registry).
package talex.zsw.basecore.util;

public final class DimenTool {
    private DimenTool() {
    }

    /** dp to pixels. Returns a float: some callers pass it on to float parameters (Kotlin never widens Int to Float). */
    public static float dp2px(float dp) {
        return dp * Tool.getContext().getResources().getDisplayMetrics().density;
    }
}
