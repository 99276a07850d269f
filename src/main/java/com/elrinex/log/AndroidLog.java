/*
 * Sends log messages to Android's Log, at info level for print and error level for printError; the
 * tagless overloads pass an empty string as the tag.
 */
package com.elrinex.log;

import android.util.Log;

/**
 * 安卓环境下的打印输出
 */
public class AndroidLog implements Logable {


    @Override
    public void print(String msg) {
        this.print("",msg);
    }

    @Override
    public void print(String tag, String msg) {
        Log.i(tag,msg);
    }

    @Override
    public void printError(String msg) {
        this.printError("",msg);
    }

    @Override
    public void printError(String tag, String msg) {
        Log.e(tag,msg);
    }


}
