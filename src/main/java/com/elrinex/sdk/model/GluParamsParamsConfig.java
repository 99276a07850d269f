/*
 * Glucose configuration that adds nothing to DeviceParamsConfig beyond passing the MAC address up.
 */
package com.elrinex.sdk.model;

public class GluParamsParamsConfig extends DeviceParamsConfig {

    public GluParamsParamsConfig(String macAddress) {
        super(macAddress);
    }
}
