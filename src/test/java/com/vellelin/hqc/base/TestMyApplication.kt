package com.vellelin.hqc.base

import com.squareup.leakcanary.internal.LeakCanaryInternals

/**
 * Robolectric runs the manifest's MyApplication through this subclass (its "Test" naming rule):
 * every test creates the application anew in one process, while LeakCanary allows one install per
 * process, so its record of the last install is cleared first.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        // Must come before super.onCreate, where LeakCanary is installed again.
        LeakCanaryInternals.installedRefWatcher = null
        super.onCreate()
    }
}
