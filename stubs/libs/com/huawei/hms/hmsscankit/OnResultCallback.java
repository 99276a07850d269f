package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Replacement for the Huawei ScanKit library (not served): receives the codes a RemoteView
 * decoded, on the main thread.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
