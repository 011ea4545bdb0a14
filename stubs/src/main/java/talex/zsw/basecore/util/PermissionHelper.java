// Stand-in for talex.zsw.basecore's PermissionHelper (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import talex.zsw.basecore.interfaces.OnSimpleListener;
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog;

/**
 * Runtime permissions, asked on the top activity. Arguments are permission groups
 * ("android.permission-group.X") or single permissions; a group stands for its permissions that the
 * app's manifest declares.
 */
public final class PermissionHelper {
    private static final String FRAGMENT_TAG = "talex.PermissionHelper";

    private PermissionHelper() {
    }

    /** Runs the listener (may be null) once all the permissions are granted, asking for the missing ones first. */
    public static void check(final OnSimpleListener listener, String... permissions) {
        request(new PermissionTool.FullCallback() {
            @Override public void onGranted(List<String> permissionsGranted) {
                if (listener != null) listener.doSomething();
            }

            @Override public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            }
        }, permissions);
    }

    /** Asks for the missing permissions; the callback hears onGranted when all are granted, else onDenied. */
    public static void request(PermissionTool.FullCallback callback, String... permissions) {
        Context context = Tool.getContext();
        List<String> all = expand(context, permissions);
        List<String> missing = new ArrayList<>();
        for (String p : all) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(all);
            return;
        }
        Activity activity = Tool.topActivity();
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) callback.onDenied(new ArrayList<String>(), missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = all;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Tells the user a permission is missing and offers the app's system settings page. */
    public static void showOpenAppSettingDialog() {
        final Activity activity = Tool.topActivity();
        if (activity == null) return;
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("权限未开启")
                .setContentText("请在设置中打开所需权限")
                .setConfirmText("去设置")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override public void onClick(SweetAlertDialog d) {
                        d.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                });
        dialog.show();
    }

    private static List<String> expand(Context context, String... permissions) {
        List<String> declared = new ArrayList<>();
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) declared.addAll(Arrays.asList(requested));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Set<String> result = new LinkedHashSet<>();
        for (String p : permissions) {
            for (String one : group(p)) {
                if (declared.contains(one)) result.add(one);
            }
        }
        return new ArrayList<>(result);
    }

    private static String[] group(String name) {
        switch (name) {
            case "android.permission-group.LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "android.permission-group.STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "android.permission-group.CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "android.permission-group.PHONE":
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            default:
                return new String[]{name};
        }
    }

    /** A view-less fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        List<String> all;
        List<String> missing;
        PermissionTool.FullCallback callback;

        @Override public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // re-created by the system after the request's owner is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (String p : all) {
                if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!shouldShowRequestPermissionRationale(p)) deniedForever.add(p);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) return;
            if (denied.isEmpty()) callback.onGranted(granted);
            else callback.onDenied(deniedForever, denied);
        }
    }
}
