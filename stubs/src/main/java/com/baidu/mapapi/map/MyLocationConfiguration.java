// Stand-in for the map SDK's my-location display settings (com.baidu.mapapi.map.MyLocationConfiguration); no registry serves the SDK.
// The stand-in map always shows the fix as a plain dot, so the settings are only kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    final LocationMode locationMode;

    /**
     * Ignores enableDirection and customMarker, unlike the SDK.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
    }
}
