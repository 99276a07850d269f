/*
 * Forwards log calls to LeeLogManager. The one-argument methods use the tag DfthSDK. d and i both
 * go to print, while w and e both go to printError, so each pair differs only in name.
 */
package com.elrinex.util;

import com.elrinex.log.LeeLogManager;

/**
 * SDK 日志入口，经 LeeLogManager 输出；d/i 为普通打印，w/e 为错误打印。
 */
public class LogUtils {
    private static final String TAG = "DfthSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LeeLogManager.print(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LeeLogManager.print(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        LeeLogManager.printError(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LeeLogManager.printError(tag, msg);
    }
}
