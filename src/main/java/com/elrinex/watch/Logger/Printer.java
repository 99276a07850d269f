/*
 * Logging operations that Logger forwards its static calls to. init and getSettings expose the
 * shared Settings, and t returns a Printer for one tag and method count so a call can be chained.
 * Message methods take a format string with arguments.
 */
package com.elrinex.watch.Logger;

public interface Printer {

    Settings init(String tag);

    Settings getSettings();

    Printer t(String tag,int methodCount);

    void d(Object object);

    void d(String message,Object... args);

    void e(String message,Object... args);

    void e(Throwable throwable,String message,Object... args);

    void w(String message,Object... args);

    void i(String message,Object... args);

    void v(String message,Object... args);

    void wtf(String message,Object... args);

    void json(String json);

    void xml(String xml);

    void log(int priority,String tag,String message,Throwable throwable);

    void resetSettings();

    void entry();

    void exit();
}
