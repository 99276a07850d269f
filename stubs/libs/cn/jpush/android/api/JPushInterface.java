package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (vendor push service, not served): accepts the alias the app binds
 * to the signed-in user. No push channel exists, so nothing is registered or sent; pushes reach
 * the app only as broadcasts to its JPushMessageReceiver.
 */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
