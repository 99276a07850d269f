/*
 * Holds a service contact entry with an int id and name, phone and creation-time strings, where
 * each String getter returns "" in place of null.
 */
package com.elrinex.monitor.activity.model.bean;

public class YcServiceInfoBean {
    private int id;
    private String serviceName;
    private String servicePhone;
    private String createTime;

    /**
     * Returns the raw int, so an unset id reads as 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName == null ? "" : serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePhone() {
        return servicePhone == null ? "" : servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
