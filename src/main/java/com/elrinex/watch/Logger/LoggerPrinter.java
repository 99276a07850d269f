/*
 * Turns logging calls into a tag and message and hands them to the LogAdapter held by the shared
 * Settings. Every logging method ends in log(), which picks the tag: the explicit one first, then
 * the thread's one-shot tag from t(), then the tag from init. It then appends any throwable's
 * stack trace, dispatches by priority and may also append the line to a file.
 */
package com.elrinex.watch.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger 的默认实现：按设置的 tag 输出到 LogAdapter，级别为 NONE 时不输出；
 * 设置了日志文件路径时，级别不低于 log2FileLevel 的日志同时追加到文件。
 */
class LoggerPrinter implements Printer {

    private String mTag = "PRETTYLOGGER";
    private final Settings mSettings = new Settings();
    /**
     * t() sets it, and the next log() on the same thread reads and removes it, so it covers one
     * message.
     */
    private final ThreadLocal<String> mLocalTag = new ThreadLocal<>();

    @Override
    public Settings init(String tag) {
        // Whitespace-only tags are rejected too, since trim() leaves them empty.
        if (tag == null || tag.trim().length() == 0) {
            throw new IllegalArgumentException("tag may not be null or empty");
        }
        mTag = tag;
        return mSettings;
    }

    @Override
    public Settings getSettings() {
        return mSettings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        if (tag != null) {
            mLocalTag.set(tag);
        }
        return this;
    }

    @Override
    public void d(Object object) {
        log(Logger.DEBUG, null, String.valueOf(object), null);
    }

    @Override
    public void d(String message, Object... args) {
        log(Logger.DEBUG, null, format(message, args), null);
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Logger.ERROR, null, format(message, args), throwable);
    }

    @Override
    public void w(String message, Object... args) {
        log(Logger.WARN, null, format(message, args), null);
    }

    @Override
    public void i(String message, Object... args) {
        log(Logger.INFO, null, format(message, args), null);
    }

    @Override
    public void v(String message, Object... args) {
        log(Logger.VERBOSE, null, format(message, args), null);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Logger.ASSERT, null, format(message, args), null);
    }

    @Override
    public void json(String json) {
        if (Helper.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            String s = json.trim();
            // A leading '[' selects JSONArray and anything else is parsed as an object;
            // toString(2) indents nesting by two spaces.
            d(s.startsWith("[") ? new JSONArray(s).toString(2) : new JSONObject(s).toString(2));
        } catch (JSONException e) {
            // Logs the cause when there is one, otherwise the JSONException itself.
            e(e.getCause() == null ? e : e.getCause(), "Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        d(xml);
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // This returns before the thread's tag is read, so a tag set by t() stays pending while
        // the level is NONE.
        if (mSettings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String localTag = mLocalTag.get();
        mLocalTag.remove();
        if (tag == null) {
            tag = localTag != null ? localTag : mTag;
        }
        if (throwable != null) {
            // Example: "save" with an exception becomes "save : " plus the stack trace; a null
            // message gives the trace alone.
            message = (message == null ? "" : message + " : ") + Helper.getStackTraceString(throwable);
        }
        if (Helper.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        LogAdapter adapter = mSettings.getLogAdapter();
        switch (priority) {
            case Logger.ERROR:
                adapter.e(tag, message);
                break;
            case Logger.WARN:
                adapter.w(tag, message);
                break;
            case Logger.INFO:
                adapter.i(tag, message);
                break;
            case Logger.VERBOSE:
                adapter.v(tag, message);
                break;
            case Logger.ASSERT:
                adapter.wtf(tag, message);
                break;
            default:
                adapter.d(tag, message);
                break;
        }
        // The file needs the enable flag, file logging switched on and a priority at or above the
        // file level, and it gets the line as "tag: message".
        if (mSettings.isEnable() && mSettings.isLog2File() && priority >= mSettings.getLog2FileLevel()) {
            LogFile.saveLogMessageFile(tag + ": " + message, mSettings.getLogFilePath());
        }
    }

    @Override
    public void resetSettings() {
        mSettings.reset();
    }

    @Override
    public void entry() {
        d("entry");
    }

    @Override
    public void exit() {
        d("exit");
    }

    private static String format(String message, Object... args) {
        // Without arguments the text is used verbatim, so "100%" is not parsed as a format; "id
        // %d" with 7 gives "id 7".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
