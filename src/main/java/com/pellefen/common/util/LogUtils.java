/*
 * Each call writes to logcat at once and queues the same line for a daily file on a single
 * background thread. init() chooses the folder; until it runs, only the logcat output happens.
 */
package com.pellefen.common.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logcat plus a daily file Log_yyyy-MM-dd.txt in getLogFilePath() (the settings screen uploads these files).
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    private static String sLogPath;
    private static final ExecutorService sWriter = Executors.newSingleThreadExecutor();

    public static void init(Context context) {
        // Falls back to the internal files directory when external storage is not available.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        dir.mkdirs();
        sLogPath = dir.getAbsolutePath();
    }

    public static String getLogFilePath() {
        return sLogPath;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg, null);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg, null);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg, null);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        e(TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        write("E", tag, msg, tr);
    }

    private static void write(String level, String tag, String msg, Throwable tr) {
        if (sLogPath == null) {
            return;
        }
        // The time is taken on the calling thread, so each line shows when it was logged, not when
        // the queue reached it.
        long now = System.currentTimeMillis();
        // One worker thread keeps lines in call order and stops two appends to the file from
        // overlapping.
        sWriter.execute(() -> {
            Date date = new Date(now);
            // The file name uses the date of the call, so a message logged at 23:59:59.9 lands in
            // that day's file even if it is written after midnight.
            File file = new File(sLogPath, "Log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + ".txt");
            // The file is opened in append mode and closed after each message; write errors are
            // dropped silently.
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(date) + " " + level + "/" + tag + ": " + msg);
                if (tr != null) {
                    tr.printStackTrace(out);
                }
            } catch (IOException ignored) {
            }
        });
    }
}
