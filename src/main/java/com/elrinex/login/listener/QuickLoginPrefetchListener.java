/*
 * A single callback that reports whether a prefetch succeeded, with a message.
 */
package com.elrinex.login.listener;

public interface QuickLoginPrefetchListener {

    /**
     * 预取号回调
     */
    void onPrefetch(boolean success, String msg);

}
