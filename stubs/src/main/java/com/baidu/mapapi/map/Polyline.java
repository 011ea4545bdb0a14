// Stand-in for the map SDK's drawn line (com.baidu.mapapi.map.Polyline); no registry serves the SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    final int width;
    final int color;
    final List<LatLng> points;

    Polyline(BaiduMap map, int width, int color, List<LatLng> points) {
        super(map);
        this.width = width;
        this.color = color;
        this.points = points;
    }
}
