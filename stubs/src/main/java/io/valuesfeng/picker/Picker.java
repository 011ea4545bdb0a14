// Stand-in for the image-picker library's entry point (io.valuesfeng.picker.Picker); no registry serves the library.
// It starts the platform's image chooser (ACTION_GET_CONTENT, image/*, several at once when count > 1), offered
// together with the camera when enableCamera(true), for a result. PicturePickerUtils.obtainResult then gives the
// images passed to resume() followed by the newly chosen ones, at most count in all.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import io.valuesfeng.picker.engine.LoadEngine;

public class Picker {
    // The settings of the last chooser started, read back by PicturePickerUtils.obtainResult.
    private static int lastCount = 1;
    private static List<Uri> lastResumed = new ArrayList<>();
    private static Uri lastCameraOutput;

    private final Activity activity;
    private int count = 1;
    private boolean camera;
    private List<Uri> resumed = new ArrayList<>();

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker count(int count) {
        this.count = count;
        return this;
    }

    public Picker enableCamera(boolean enable) {
        this.camera = enable;
        return this;
    }

    /** Images chosen before, kept at the head of the next result. */
    public Picker resume(List<Uri> uris) {
        this.resumed = uris == null ? new ArrayList<Uri>() : new ArrayList<>(uris);
        return this;
    }

    /**
     * The engine is ignored here; the real picker uses it to load thumbnails in its own gallery
     * screen.
     */
    public Picker setEngine(LoadEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count - resumed.size() > 1);
        Intent intent = pick;
        lastCameraOutput = null;
        if (camera) {
            Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (output != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
                lastCameraOutput = output;
            }
        }
        lastCount = count;
        lastResumed = resumed;
        activity.startActivityForResult(intent, requestCode);
    }

    public static int lastCount() {
        return lastCount;
    }

    public static List<Uri> lastResumed() {
        return lastResumed;
    }

    public static Uri lastCameraOutput() {
        return lastCameraOutput;
    }
}
