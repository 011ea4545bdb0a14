// Stand-in for talex.zsw.basecore's LogTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.util.Log;

import java.util.Arrays;

/** Logcat output, written only when Tool.init was given isDebug = true. */
public final class LogTool {
    private static final String TAG = "LogTool";

    private LogTool() {
    }

    public static void a(Object... contents) {
        if (Tool.isDebug()) Log.d(TAG, contents.length == 0 ? "(mark)" : Arrays.deepToString(contents));
    }

    public static void nd(String msg) {
        if (Tool.isDebug()) Log.d(TAG, String.valueOf(msg));
    }

    public static void ni(String msg) {
        if (Tool.isDebug()) Log.i(TAG, String.valueOf(msg));
    }

    public static void nv(String msg) {
        if (Tool.isDebug()) Log.v(TAG, String.valueOf(msg));
    }

    public static void ne(String msg) {
        if (Tool.isDebug()) Log.e(TAG, String.valueOf(msg));
    }
}
