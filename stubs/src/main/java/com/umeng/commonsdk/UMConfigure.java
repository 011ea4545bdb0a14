// Stand-in for the analytics SDK's setup (com.umeng.commonsdk.UMConfigure); no registry serves the SDK.
// Nothing is collected or sent, so init has nothing to do.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Does nothing here; the real init starts the analytics SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
