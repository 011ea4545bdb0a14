// Stand-in for the map SDK's initializer (com.baidu.mapapi.SDKInitializer); no registry serves the SDK.
// The stand-in map needs no engine start-up and draws coordinates as given, so both calls have nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
