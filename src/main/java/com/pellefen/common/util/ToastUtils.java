/*
 * Shows short or long toasts from any thread using the library's layout with its image hidden.
 * Calls made off the main thread are posted back to the main looper through one shared handler.
 * Nothing shows until init has stored the application context.
 */
package com.pellefen.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.common.R;

/**
 * App-wide toasts in the library's own layout (view_toast_with_img); init(Context) is called by the Application.
 */
public class ToastUtils {

    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // Null or empty messages, and any call made before init, are dropped without notice.
        if (sContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Toast views must be built on the main thread, so the same call runs again there with
            // its message and duration captured by the lambda.
            sHandler.post(() -> show(msg, duration));
            return;
        }
        View view = LayoutInflater.from(sContext).inflate(R.layout.view_toast_with_img, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(msg);
        view.findViewById(R.id.toast_image).setVisibility(View.GONE);
        Toast toast = new Toast(sContext);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
