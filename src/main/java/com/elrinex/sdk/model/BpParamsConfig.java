/*
 * Blood pressure configuration that adds nothing to DeviceParamsConfig beyond passing the MAC
 * address up.
 */
package com.elrinex.sdk.model;

public class BpParamsConfig extends DeviceParamsConfig {

    public BpParamsConfig(String macAddress) {
        super(macAddress);
    }
}
