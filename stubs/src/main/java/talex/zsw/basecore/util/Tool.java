// Stand-in for talex.zsw.basecore's Tool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import talex.zsw.basecore.interfaces.OnSimpleListener;

/** Keeps the application context that the other tools use, and small timing helpers. */
public final class Tool {
    private static Context sContext;
    private static boolean sDebug;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static CountDownTimer sTimer;

    private Tool() {
    }

    /** Must run first (Application.onCreate): keeps the application context and follows the top activity. */
    public static void init(Context context, boolean isDebug) {
        sContext = context.getApplicationContext();
        sDebug = isDebug;
        if (sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { sTopActivity = new WeakReference<>(a); }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { sTopActivity = new WeakReference<>(a); }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) {
                    if (sTopActivity.get() == a) sTopActivity = new WeakReference<>(null);
                }
            });
        }
    }

    /** The crash guard is left out here: exceptions take their normal course. */
    public static void initCockroah() {
    }

    /** The application context kept by init (used by the other tools). */
    public static Context getContext() {
        return sContext;
    }

    static boolean isDebug() {
        return sDebug;
    }

    /** The activity created or resumed last that is still alive, or null. */
    static Activity topActivity() {
        return sTopActivity.get();
    }

    /** Runs the listener on the main thread after the given delay. */
    public static void delayToDo(long delayMs, final OnSimpleListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.doSomething();
            }
        }, delayMs);
    }

    /**
     * Counts down on the TextView: each tick shows format with the seconds left, the end shows hint
     * and calls the listener. One countdown at a time; a new one cancels the previous.
     */
    public static void countDown(final TextView textView, long waitMs, long intervalMs, final String format,
                                 final String hint, final OnSimpleListener listener) {
        cancelCountDown();
        sTimer = new CountDownTimer(waitMs, intervalMs) {
            @Override public void onTick(long millisUntilFinished) {
                textView.setText(String.format(format, (int) Math.round(millisUntilFinished / 1000.0)));
            }

            @Override public void onFinish() {
                sTimer = null;
                textView.setText(hint);
                if (listener != null) listener.doSomething();
            }
        };
        sTimer.start();
    }

    /** Stops the running countdown, if any, without calling its listener. */
    public static void cancelCountDown() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
