/*
 * Collects key-value parameters for one ECG push event. put returns this so calls can chain, a
 * repeated key overwrites its earlier value, and getParams returns the live map.
 */
package com.elrinex.sdk.point;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次心电推送事件附带的参数。
 */
public class ECGPoint {
    private final Map<String, Object> mParams = new HashMap<>();

    public ECGPoint put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
