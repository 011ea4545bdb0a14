// Stand-in for the map SDK's camera state (com.baidu.mapapi.map.MapStatus); no registry serves the SDK.
// A status built by the Builder leaves unset parts (target null, zoom/overlook NaN) to the map's current values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float overlook = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook);
        }
    }
}
