// Stand-in for the image-picker library's result reader (io.valuesfeng.picker.utils.PicturePickerUtils); no registry
// serves the library. Reads the chosen image URIs from the chooser's result.
package io.valuesfeng.picker.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import io.valuesfeng.picker.Picker;

public class PicturePickerUtils {
    /**
     * The images given to resume() followed by those chosen now (several in the clip data, or one as the data URI;
     * the camera's photo when nothing was chosen), without repeats and at most the picker's count.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> chosen = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) chosen.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            chosen.add(data.getData());
        }
        if (chosen.isEmpty() && Picker.lastCameraOutput() != null) chosen.add(Picker.lastCameraOutput());

        ArrayList<Uri> result = new ArrayList<>(Picker.lastResumed());
        for (Uri uri : chosen) {
            if (result.size() >= Picker.lastCount()) break;
            if (!result.contains(uri)) result.add(uri);
        }
        return result;
    }
}
