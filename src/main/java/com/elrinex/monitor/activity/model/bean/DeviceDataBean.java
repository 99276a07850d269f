/*
 * Pairs a data string with a string naming its type; both fields are package-private, and the
 * getters return an empty string for either one left null, such as after the no-argument
 * constructor.
 */
package com.elrinex.monitor.activity.model.bean;

public class DeviceDataBean {

    String data;
    String dataType;

    public DeviceDataBean(String data, String dataType) {
        this.data = data;
        this.dataType = dataType;
    }
    public DeviceDataBean() {
    }

    public String getData() {
        return data == null ? "" : data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataType() {
        return dataType == null ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

}
