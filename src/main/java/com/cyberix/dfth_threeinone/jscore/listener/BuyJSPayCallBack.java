/*
 * Callback through which a bridge reports a payment's result code and message.
 */
package com.cyberix.dfth_threeinone.jscore.listener;

public interface BuyJSPayCallBack extends JSCallBack {
   void onPayBack(int result, String message);
}
