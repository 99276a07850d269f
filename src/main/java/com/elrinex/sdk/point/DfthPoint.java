/*
 * Contract for reporting analytics events, either as network event maps or as ECG push events.
 */
package com.elrinex.sdk.point;

import java.util.Map;

public interface DfthPoint {
    public void addNetworkEvent(Map<String,String> map);
    public void addPushEcgEvent(String id, String label, ECGPoint point);
}
