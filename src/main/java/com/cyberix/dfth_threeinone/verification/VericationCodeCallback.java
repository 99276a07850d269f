/*
 * Single-method callback that passes a result code of type E along with data of type T.
 */
package com.cyberix.dfth_threeinone.verification;

public interface VericationCodeCallback<E, T> {
    void onRes(E code, T data);
}
