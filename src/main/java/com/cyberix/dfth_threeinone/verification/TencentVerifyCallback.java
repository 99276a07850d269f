/*
 * Binds the callback's result code to Integer and its data to String.
 */
package com.cyberix.dfth_threeinone.verification;

public interface TencentVerifyCallback extends VericationCodeCallback<Integer, String> {
}
