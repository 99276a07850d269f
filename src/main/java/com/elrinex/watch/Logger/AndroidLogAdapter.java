/*
 * Forwards each log call to android.util.Log at the matching priority, gated by one flag fixed in
 * the constructor. Settings.getLogAdapter builds one from its enable flag when no adapter has been
 * set.
 */
package com.elrinex.watch.Logger;

import android.util.Log;

class AndroidLogAdapter implements LogAdapter {

    /**
     * When false, every method drops the message without reaching android.util.Log; nothing here
     * changes it after construction.
     */
    private boolean mEnable;

    public AndroidLogAdapter(boolean enable){
              this.mEnable = enable;
    }

    @Override
    public void d(String tag, String message) {
        if(mEnable) {
            Log.d(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if(mEnable){
            Log.e(tag,message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if(mEnable) {
            Log.w(tag, message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if(mEnable) {
            Log.i(tag, message);
        }
    }

    @Override
    public void v(String tag, String message) {
        if(mEnable){
            Log.v(tag,message);
        }
    }

    @Override
    public void wtf(String tag, String message) {
        if(mEnable) {
            Log.wtf(tag, message);
        }
    }
}
