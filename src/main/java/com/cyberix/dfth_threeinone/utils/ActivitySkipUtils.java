/*
 * Builds an explicit intent for the target activity class and starts it, either plainly or for a
 * result. Each value in the optional map becomes an extra when it is Parcelable or Serializable;
 * other values are skipped.
 */
package com.cyberix.dfth_threeinone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts a screen, handing the map's entries on as intent extras.
 */
public class ActivitySkipUtils {

    public static void skipAnotherActivity(Context context, Class<?> cls) {
        skipAnotherActivity(context, cls, null);
    }

    public static void skipAnotherActivity(Context context, Class<?> cls, Map<String, ?> params) {
        Intent intent = intent(context, cls, params);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void skipAnotherActivityForResult(Context context, Class<?> cls, Map<String, ?> params, int requestCode) {
        ((Activity) context).startActivityForResult(intent(context, cls, params), requestCode);
    }

    public static void skipAnOtherActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, null), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls, Map<String, ?> params) {
        Intent intent = new Intent(context, cls);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue();
                // Parcelable is checked first, so a value that implements both interfaces goes in
                // as Parcelable; null values fail both checks and are dropped.
                if (v instanceof Parcelable) {
                    intent.putExtra(e.getKey(), (Parcelable) v);
                } else if (v instanceof Serializable) {
                    intent.putExtra(e.getKey(), (Serializable) v);
                }
            }
        }
        return intent;
    }
}
