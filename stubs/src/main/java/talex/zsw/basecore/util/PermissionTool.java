// Stand-in for talex.zsw.basecore's PermissionTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import java.util.List;

/** Only the callback type is used; the requests go through PermissionHelper. */
public final class PermissionTool {
    private PermissionTool() {
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
