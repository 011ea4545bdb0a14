// Stand-in for the map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate); no registry serves the SDK.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
