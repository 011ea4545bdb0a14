/*
 * Keeps a list of the activities that are created and not yet destroyed. The list is fed by
 * lifecycle callbacks that the application registers on itself in onCreate, so that exit() can
 * finish all of them at once.
 */
package com.vellelin.hqc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Application基类，记录打开的页面，exit()关闭整个程序
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration, onActivityCreated and onActivityDestroyed never run and the
        // list stays empty.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Quits the whole app: every open screen is finished.
     */
    public void exit() {
        // Loops over a copy, because destroyed activities remove themselves from the list through
        // onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
