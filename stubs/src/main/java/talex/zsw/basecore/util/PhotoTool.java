// Stand-in for talex.zsw.basecore's PhotoTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Camera/gallery results and cropping. Request codes: 5001 camera, 5002 gallery, 5003 crop. */
public final class PhotoTool {
    /** Where the last camera shot is written (set when the camera is started). */
    public static Uri imageUriFromCamera;
    /** Where the last crop is written (set by cropImage). */
    public static Uri cropImageUri;

    private PhotoTool() {
    }

    /** Starts the system crop for srcUri; the result comes back as request 5003 and is written to cropImageUri. */
    public static void cropImage(Activity activity, Uri srcUri, int aspectX, int aspectY, int outputX, int outputY) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        cropImageUri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 5003);
    }
}
