// Stand-in for the map SDK's marker description (com.baidu.mapapi.map.MarkerOptions); no registry serves the SDK.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private int yOffset;
    private Bundle extraInfo;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        // This stub skips the SDK's checks that position and icon are set.
        return new Marker(map, position, yOffset, extraInfo, icon);
    }
}
