// Stand-in for talex.zsw.basecore's ColorTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.support.v4.content.ContextCompat;

public final class ColorTool {
    private ColorTool() {
    }

    /** The colour value of a colour resource. */
    public static int getColorById(int colorRes) {
        return ContextCompat.getColor(Tool.getContext(), colorRes);
    }
}
