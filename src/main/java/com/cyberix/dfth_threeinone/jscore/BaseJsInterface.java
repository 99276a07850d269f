/*
 * Holds the Android context and a typed callback, which each JavaScript bridge subclass uses to
 * reach the screen hosting it.
 */
package com.cyberix.dfth_threeinone.jscore;

import android.content.Context;

import com.cyberix.dfth_threeinone.jscore.listener.JSCallBack;

public class BaseJsInterface<T extends JSCallBack> {
    protected final T mCallback;
    protected final Context mContext;

    public BaseJsInterface(Context context, T callBack) {
        mContext = context;
        mCallback = callBack;
    }
}
