/*
 * Single-method callback through which a WatchResponse reaches a listener.
 */
package com.elrinex.watch;

import com.elrinex.watch.protocol.WatchResponse;

public interface SecondDataListener {
    void onDataReceived(WatchResponse response);
}
