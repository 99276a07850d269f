package com.elrinex.watch.Logger;

/**
 * 日志类
 */
public final class Logger {


    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;


    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    private static Printer mPrinter = new LoggerPrinter();

    private Logger() {
    }


    /**
     * It is used to get the settings object in order to change settings
     *
     * @return the settings object
     */
    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    /**
     * It is used to change the tag
     *
     * @param tag is the given string which will be used in Logger as TAG
     */
    public static Settings init(String tag) {
        if (mPrinter == null) {
            mPrinter = new LoggerPrinter();
        }

        return mPrinter.init(tag);
    }

    /**
     * Clear all the settings
     */
    public static void resetSettings() {
        mPrinter.resetSettings();
    }

    /**
     * Returns the printer for the given tag, using the configured method count
     *
     * @return the printer
     */
    public static Printer t(String tag) {
        return mPrinter.t(tag, mPrinter.getSettings().getMethodCount());
    }

    /**
     * It is used to determine the number of method lines to show
     *
     * @return the printer
     */
    public static Printer t(int methodCount) {
        return mPrinter.t(null, methodCount);
    }

    /**
     * It is used to determine methodCount and TAG name
     *
     * @param tag         The given string that will be used as Log TAG
     * @return printer
     */
    public static Printer t(String tag, int methodCount) {
        return mPrinter.t(tag, methodCount);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        mPrinter.log(priority, tag, message, throwable);
    }

    public static void d(String message, Object... args) {
        mPrinter.d(message, args);
    }

    public static void d(Object object) {
        mPrinter.d(object);
    }

    public static void e(String message, Object... args) {
        mPrinter.e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        mPrinter.e(throwable, message, args);
    }



    public static void i(String message, Object... args) {
        mPrinter.i(message, args);
    }

    public static void v(String message, Object... args) {
        mPrinter.v(message, args);
    }

    public static void w(String message, Object... args) {
        mPrinter.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        mPrinter.wtf(message, args);
    }

    /**
     * Passes the given JSON string to the printer
     *
     * @param json the json content
     */
    public static void json(String json) {
        mPrinter.json(json);
    }

    /**
     * Passes the given XML string to the printer
     *
     * @param xml the xml content
     */
    public static void xml(String xml) {
        mPrinter.xml(xml);
    }

    public static void entry() {
        mPrinter.entry();
    }

    public static void exit() {
        mPrinter.exit();
    }


    public static void n(String message, Object... args){

    }

}
