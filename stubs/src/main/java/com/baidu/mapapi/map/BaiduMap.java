// Stand-in for the map SDK's map controller (com.baidu.mapapi.map.BaiduMap); no registry serves the SDK.
// It keeps the camera, overlays and my-location data that the app sets, has its MapView draw them, and calls
// the app's listeners on the main thread when the camera changes, the view is first laid out, or a marker is tapped.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Reason passed to onMapStatusChangeStart: the app moved the camera. */
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    // No centre until the app gives one: the map shows nothing and reports no camera change before that.
    MapStatus status = new MapStatus(null, 12f, 0f);
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    void redraw() {
        view.invalidate();
    }

    // ---- my location ----

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    // ---- camera ----

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This jumps at once like setMapStatus, while the SDK moves the camera over time.
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        MapStatus u = update.status;
        status = new MapStatus(u.target != null ? u.target : status.target,
                Float.isNaN(u.zoom) ? status.zoom : u.zoom,
                Float.isNaN(u.overlook) ? status.overlook : u.overlook);
        redraw();
        if (status.target == null) return;
        final MapStatus changed = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener == null) return;
                statusListener.onMapStatusChangeStart(changed);
                statusListener.onMapStatusChangeStart(changed, REASON_DEVELOPER_ANIMATION);
                statusListener.onMapStatusChange(changed);
                statusListener.onMapStatusChangeFinish(changed);
            }
        });
    }

    /** Pixel position of a coordinate in a view of this size (web Mercator around the current centre), or null before a centre is set. */
    PointF toScreen(LatLng point, int width, int height, float density) {
        if (status.target == null || point == null) return null;
        double worldSize = 256 * density * Math.pow(2, status.zoom);
        float x = (float) ((mercatorX(point) - mercatorX(status.target)) * worldSize + width / 2.0);
        float y = (float) ((mercatorY(point) - mercatorY(status.target)) * worldSize + height / 2.0);
        return new PointF(x, y);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        redraw();
    }

    // ---- listeners ----

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    void mapLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
            }
        });
    }

    /** Draws the map view into a bitmap and hands it over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
