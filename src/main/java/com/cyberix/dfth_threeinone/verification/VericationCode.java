/*
 * Abstract base for verification steps that holds a Context and a typed callback; subclasses
 * implement how verification starts and is torn down.
 */
package com.cyberix.dfth_threeinone.verification;

import android.content.Context;

public abstract class VericationCode<T extends VericationCodeCallback> {
    public static final int SUCCESS = 0;
    public static final int VERIFY_FAILED = 1;
    public static final int LOAD_FAILED = -1001;

    protected Context mContext;
    /**
     * Stays null until setCallBack is called, because the constructor leaves it unset.
     */
    protected T mCallback;

    public VericationCode(Context context){
        mContext = context;
    }

    public abstract void startVerify();

    public abstract void destroyVerify();

    public void setCallBack(T callback){
        mCallback = callback;
    }
}
