// Stand-in for the location SDK's fix listener (com.baidu.location.BDLocationListener); no registry serves the SDK.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
