// Stand-in for the map SDK's map view (com.baidu.mapapi.map.MapView); no registry serves the SDK.
// A plain view with no map tiles: it draws the lines, markers and my-location dot of its BaiduMap around the
// current centre, and a tap on a marker goes to the map's marker-click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffeae6df);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's map view resumes its map rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, while the SDK's map view pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** The stand-in draws no zoom controls. */
    public void setZoomControlsPosition(Point position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            map.mapLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Polyline)) continue;
            Polyline line = (Polyline) overlay;
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            PointF last = null;
            for (int i = 0; i < line.points.size(); i++) {
                PointF p = map.toScreen(line.points.get(i), getWidth(), getHeight(), density);
                if (p == null) return;
                if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                last = p;
            }
        }
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) continue;
            RectF bounds = markerBounds((Marker) overlay, density);
            Bitmap icon = ((Marker) overlay).getIcon() == null ? null : ((Marker) overlay).getIcon().getBitmap(getContext());
            if (bounds != null && icon != null && !icon.isRecycled()) canvas.drawBitmap(icon, null, bounds, null);
        }
        // Only a fixed-size dot is drawn and accuracy is ignored, unlike the SDK, which also draws
        // an accuracy circle around the fix.
        MyLocationData fix = map.myLocationData;
        if (map.isMyLocationEnabled() && fix != null) {
            PointF p = map.toScreen(new com.baidu.mapapi.model.LatLng(fix.latitude, fix.longitude), getWidth(), getHeight(), density);
            if (p != null) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 9 * density, paint);
                paint.setColor(0xff1e88e5);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
    }

    /** Where a marker's icon is drawn: centred above its point, raised by its yOffset. */
    private RectF markerBounds(Marker marker, float density) {
        PointF p = map.toScreen(marker.getPosition(), getWidth(), getHeight(), density);
        if (p == null) return null;
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        float w = icon == null ? 24 * density : icon.getWidth();
        float h = icon == null ? 24 * density : icon.getHeight();
        float bottom = p.y - marker.yOffset;
        return new RectF(p.x - w / 2, bottom - h, p.x + w / 2, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap reaches the markers: this stub has no drag or pinch gestures, unlike the SDK
        // map, which pans and zooms on touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        float density = getResources().getDisplayMetrics().density;
        List<Overlay> overlays = map.overlays;
        // The marker drawn last lies on top, so it is hit first.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            RectF bounds = markerBounds((Marker) overlays.get(i), density);
            if (bounds != null && bounds.contains(event.getX(), event.getY())) {
                return map.clickMarker((Marker) overlays.get(i));
            }
        }
        return false;
    }
}
