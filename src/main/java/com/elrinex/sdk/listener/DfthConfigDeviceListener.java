/*
 * Callbacks delivering Wi-Fi name, password and BSSID, and a user ID string.
 */
package com.elrinex.sdk.listener;

public interface DfthConfigDeviceListener {
    void wifiConfig(String wifiName, String wifiPassword, String bssid);

    void userConfig(String userId);
}
