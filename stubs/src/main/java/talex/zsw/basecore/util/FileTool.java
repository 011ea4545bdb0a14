// Stand-in for talex.zsw.basecore's FileTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileTool {
    private FileTool() {
    }

    /** The MediaStore content Uri of an image file (the file is added to MediaStore when missing there); null when the file does not exist. */
    public static Uri getImageContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        if (!file.exists()) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException refused) {
            return null; // newer media stores take no file paths: the caller falls back to getUriForFile
        }
    }

    /** A content Uri for the file through the app's FileProvider (authority: package name + ".fileprovider"). */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
