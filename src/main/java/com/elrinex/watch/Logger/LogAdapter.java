/*
 * Receives each log line as a tag and a message, with one method per Android log priority.
 */
package com.elrinex.watch.Logger;

public interface LogAdapter {

    void d(String tag,String message);

    void e(String tag,String message);

    void w(String tag,String message);

    void i(String tag,String message);

    void v(String tag,String message);

    void wtf(String tag,String message);

}
