// Stand-in for the location SDK's client (com.baidu.location.LocationClient); no registry serves the SDK.
// It stands for the device's position source: the position comes from the system properties
// hqc.location.lat and hqc.location.lng (set by a run or a test), read on start() and at every scan span.
// With no setting there is no fix and listeners hear nothing. Fixes are delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = currentFix();
            if (fix != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(fix);
            }
            if (option.getScanSpan() >= 1000) mainHandler.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    private static BDLocation currentFix() {
        String lat = System.getProperty("hqc.location.lat");
        String lng = System.getProperty("hqc.location.lng");
        if (lat == null || lng == null) return null;
        try {
            // The radius is always 0 here, while the real SDK reports each fix's accuracy.
            return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng), 0f);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
