/*
 * Serializable holder for a remote transfer device's settings: device number, organisation,
 * addresses, identifier and Wi-Fi details, each mapped to a named Sugar ORM column.
 */
package com.elrinex.sdk.config;

import com.google.gson.annotations.Expose;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;

public class RemoteTransDeviceConfig implements Serializable {
    @Column(name = "deviceNo")
    public int deviceNo;

    @Column(name = "orgId")
    public String orgId;

    @Column(name = "macAddress")
    public String macAddress;

    @Column(name = "dId")
    public String dId;

    @Column(name = "wifiName")
    public String wifiName;

    @Column(name = "wifiPass")
    public String wifiPass;

    @Column(name = "wifiType")
    public String wifiType;

    @Column(name = "macBOAddress")
    public String macBOAddress;

    @Expose(serialize = false)
    @Column(name = "id")
    @Unique
    private int Id = 0;

    /**
     * Gives deviceNo -1 and wifiName null; all other fields keep Java defaults.
     */
    public static RemoteTransDeviceConfig defaultValue() {
        RemoteTransDeviceConfig config = new RemoteTransDeviceConfig();
        config.deviceNo = -1;
        config.wifiName = null;
        return config;
    }

}
