// Stand-in for talex.zsw.basecore's DeviceTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceTool {
    private DeviceTool() {
    }

    /** The app's versionName, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
