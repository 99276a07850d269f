/*
 * Summarises one health index with its name, status, count and max, min and average readings, plus
 * the list of devices bound to it. Getters replace null fields with display defaults: an empty
 * string for text, "0" for total, and "-.-" for max, min and avg, so an index with no readings
 * still yields printable placeholders. getDevices returns a new empty list when none is set, and
 * anything added to that returned list is not kept by the bean.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so writing an instance also writes the devices list and each DeviceBean in it.
 */
public class HealthIndexBean implements Serializable {

    private String indexType;       // 指标类型BG血糖、BP血压、BF血脂、Renal肾功能、URIC尿酸
    private String indexName;       // 指标名称
    // avg：目前平均值  min：最小值  max：最大值
    private String max;
    private String min;
    private String avg;
    private String total;           // 目前的累计数量
    private String indexStatus;    //状态。-1：未开通  0：正常   1：异常。
    private String indexNumber;     //数量。

    private List<DeviceBean> devices;      //目前绑定的设备列表

    public String getIndexType() {
        return indexType == null ? "" : indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getIndexName() {
        return indexName == null ? "" : indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexStatus() {
        return indexStatus == null ? "" : indexStatus;
    }

    public void setIndexStatus(String indexStatus) {
        this.indexStatus = indexStatus;
    }

    public String getIndexNumber() {
        return indexNumber == null ? "" : indexNumber;
    }

    public void setIndexNumber(String indexNumber) {
        this.indexNumber = indexNumber;
    }

    /**
     * Unlike the other text getters, a null total reads as "0", which stays parseable as a number.
     */
    public String getTotal() {
        return total == null ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMax() {
        return max == null ? "-.-" : max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min == null ? "-.-" : min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getAvg() {
        return avg == null ? "-.-" : avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public List<DeviceBean> getDevices() {
        return devices == null ? new ArrayList<>() : devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }
}
