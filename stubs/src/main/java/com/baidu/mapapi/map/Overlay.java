// Stand-in for the map SDK's drawn overlay (com.baidu.mapapi.map.Overlay); no registry serves the SDK.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
