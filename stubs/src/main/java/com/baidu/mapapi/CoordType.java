// Stand-in for the map SDK's coordinate-system enum (com.baidu.mapapi.CoordType); no registry serves the SDK.
package com.baidu.mapapi;

public enum CoordType {
    /**
     * Only GCJ02 here; the SDK also has BD09LL.
     */
    GCJ02
}
