/*
 * Keeps the older screens' toast calls working by forwarding them to the common toast helper. The
 * Context is used only to turn a string resource id into text, and is ignored for plain strings.
 */
package com.cyberix.dfth_threeinone.utils;

import android.content.Context;

/**
 * The older screens' toasts, shown through the app's common toast.
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        com.pellefen.common.util.ToastUtils.show(msg);
    }

    public static void showShort(Context context, int resId) {
        com.pellefen.common.util.ToastUtils.show(context.getString(resId));
    }

    public static void showLong(Context context, String msg) {
        com.pellefen.common.util.ToastUtils.showLong(msg);
    }

    public static void showLong(Context context, int resId) {
        com.pellefen.common.util.ToastUtils.showLong(context.getString(resId));
    }
}
