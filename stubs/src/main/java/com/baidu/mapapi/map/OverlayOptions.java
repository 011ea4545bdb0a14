// Stand-in for the map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions); no registry serves the SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
