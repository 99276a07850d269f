/*
 * Describes one device and its binding and sharing state, built either in one step through the
 * 18-argument constructor or empty through the no-argument one and then filled by setters. Most
 * string getters return "" for null, but getId, getUserId, getBleProtocl, getUserA and getUserB
 * return the stored value as is, so those can yield null. The class is Serializable with a fixed
 * version id, so instances can pass through Java serialization.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * 设备
 */
public class DeviceBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized data readable after compatible edits such as added
     * fields; without it the JVM derives one from the class shape, and any member change would
     * make older data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String deviceMac;

    private String deviceBindState;

    /**
     * deviceId is a primitive int, so it is 0 until set and its getter needs no null guard, unlike
     * the String id field below.
     */
    private int deviceId;

    private String deviceShareFriend;

    private String deviceShareFriendId;

    private String deviceShareState;

    private String deviceShareType;

    private String deviceSn;

    private String deviceType;

    private String deviceTypeName;


    private String id;


    private String homeTitle;


    private String type;

    private String deviceName;

    private String deviceUrl;

    private String bindState;

    /**
     * A primitive boolean that starts false; both isDeviceUseState and getDeviceUseState read it.
     */
    private boolean deviceUseState;


    private String userId;

    /** 蓝牙协议（YC 设备："1" 为标准协议） */
    private String bleProtocl;
    /** 双用户设备 A/B 位上绑定的用户名 */
    private String userA;
    private String userB;


    /**
     * Arguments are positional and many neighbours share the String type, so swapping two of them
     * still compiles; bleProtocl, userA and userB are not parameters and stay null after this
     * constructor.
     */
    public DeviceBean(String deviceMac, String deviceBindState, int deviceId, String deviceShareFriend, String deviceShareFriendId, String deviceShareState, String deviceShareType, String deviceSn, String deviceType, String deviceTypeName, String id, String homeTitle, String type, String deviceName, String deviceUrl, String bindState, boolean deviceUseState, String userId) {
        this.deviceMac = deviceMac;
        this.deviceBindState = deviceBindState;
        this.deviceId = deviceId;
        this.deviceShareFriend = deviceShareFriend;
        this.deviceShareFriendId = deviceShareFriendId;
        this.deviceShareState = deviceShareState;
        this.deviceShareType = deviceShareType;
        this.deviceSn = deviceSn;
        this.deviceType = deviceType;
        this.deviceTypeName = deviceTypeName;
        this.id = id;
        this.homeTitle = homeTitle;
        this.type = type;
        this.deviceName = deviceName;
        this.deviceUrl = deviceUrl;
        this.bindState = bindState;
        this.deviceUseState = deviceUseState;
        this.userId = userId;
    }
    /**
     * Leaves every reference field null, deviceId 0 and deviceUseState false until setters run.
     */
    public DeviceBean() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl == null ? "" : deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public String getBindState() {
        return bindState == null ? "" : bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public String getDeviceSn() {
        return deviceSn == null ? "" : deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * Unlike most getters here, returns the raw field, so a device built without an id yields
     * null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceShareType() {
        return deviceShareType == null ? "" : deviceShareType;
    }

    public void setDeviceShareType(String deviceShareType) {
        this.deviceShareType = deviceShareType;
    }

    public String getDeviceShareFriendId() {
        return deviceShareFriendId == null ? "" : deviceShareFriendId;
    }

    public void setDeviceShareFriendId(String deviceShareFriendId) {
        this.deviceShareFriendId = deviceShareFriendId;
    }

    public String getDeviceMac() {
        return deviceMac == null ? "" : deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceBindState() {
        return deviceBindState == null ? "" : deviceBindState;
    }

    public void setDeviceBindState(String deviceBindState) {
        this.deviceBindState = deviceBindState;
    }

    public String getDeviceShareState() {
        return deviceShareState == null ? "" : deviceShareState;
    }

    public void setDeviceShareState(String deviceShareState) {
        this.deviceShareState = deviceShareState;
    }

    public String getDeviceShareFriend() {
        return deviceShareFriend == null ? "" : deviceShareFriend;
    }

    public void setDeviceShareFriend(String deviceShareFriend) {
        this.deviceShareFriend = deviceShareFriend;
    }

    public String getHomeTitle() {
        return homeTitle == null ? "" : homeTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public String getDeviceTypeName() {
        return deviceTypeName == null ? "" : deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public boolean isDeviceUseState() {
        return deviceUseState;
    }

    public void setDeviceUseState(boolean deviceUseState) {
        this.deviceUseState = deviceUseState;
    }


    /**
     * A second accessor for the same flag as isDeviceUseState; both read one field, so they always
     * agree.
     */
    public  boolean getDeviceUseState() { return deviceUseState;}

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * These three getters return the stored field with no "" fallback, so a caller must handle
     * null; a bean from either constructor returns null here.
     */
    public String getBleProtocl() {
        return bleProtocl;
    }

    public String getUserA() {
        return userA;
    }

    public String getUserB() {
        return userB;
    }
}
