// Stand-in for the map SDK's marker (com.baidu.mapapi.map.Marker); no registry serves the SDK.
// Changing its icon or position redraws the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    final int yOffset;
    private final Bundle extraInfo;
    private BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, int yOffset, Bundle extraInfo, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.yOffset = yOffset;
        this.extraInfo = extraInfo;
        this.icon = icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }
}
