// Stand-in for the map SDK's marker-image factory (com.baidu.mapapi.map.BitmapDescriptorFactory); no registry serves the SDK.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /** Draws the view (already measured and laid out by the caller) into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        // The SDK measures and lays out the view itself; this stub does not.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
