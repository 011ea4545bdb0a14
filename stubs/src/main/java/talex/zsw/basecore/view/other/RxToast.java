// Stand-in for talex.zsw.basecore's RxToast (the library is not served by any registry).
package talex.zsw.basecore.view.other;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import talex.zsw.basecore.util.Tool;

/** Short toasts on the application context; calls from other threads are passed to the main thread. */
public final class RxToast {
    private RxToast() {
    }

    public static void error(String text) {
        show(text);
    }

    public static void success(String text) {
        show(text);
    }

    public static void normal(String text) {
        show(text);
    }

    public static void warning(String text) {
        show(text);
    }

    private static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Tool.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    Toast.makeText(Tool.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
