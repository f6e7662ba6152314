/*
 * Stand-in for the com.hjq.toast library (not served by Maven Central): the two members the app
 * calls. It shows a plain Android Toast.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast toast;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int stringId) {
        if (application != null) {
            show(application.getString(stringId));
        }
    }

    /**
     * Shows the text; from another thread it is posted to the main thread.
     */
    public static void show(final CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
