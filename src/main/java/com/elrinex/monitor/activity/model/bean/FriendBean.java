/*
 * Holds one friend relationship as a Serializable bean. It pairs the owner's id, phone, name and
 * icon with the friend's id, phone, name and icon, and adds two visibility flags, a remark, a
 * type, a creation time, VIP fields and a group-membership flag. String getters return an empty
 * string in place of null, while the int and boolean fields are returned as stored, with Java
 * defaults of 0 and false.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * @className FriendBean
 * @description 用户好友实例
 */
public class FriendBean implements Serializable {

    /**
     * The owner's id is an int, while the friend's id below is a String. getId maps a null friend
     * id to an empty string, whereas getUserId returns 0 when the field was never set.
     */
    private int userId; // 用户id
    private String id; // 朋友id
    private String userPhone; // 用户电话
    private String phone; // 朋友电话
    private String userName; // 用户姓名
    private String name; // 朋友姓名
    private String state; // 好友状态
    private String userIcon; // 用户头像
    private String icon; // 朋友头像
    private String userMid;
    /**
     * Both visibility flags are ints that default to 0. Nothing here maps their values to allowed
     * or denied, so the meaning of each value is set by the code that fills them.
     */
    private int lookFriendToMyState; // 朋友是否可查看我
    private int lookMyToFriendState; // 我是否可查看朋友
    private String remark; // 好友备注
    private String type; // 类型
    private String createTime; // 时间
    private String userVip; // 用户是否是VIP
    private String vipGrade; // VIP代码
    /**
     * This field is read through isInGroup and written through setInGroup, the boolean accessor
     * names for a field called isInGroup, and it defaults to false.
     */
    private boolean isInGroup; // 是否在群中


    public String getId() {
        return null != id ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return null != userName ? userName : "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return null != userPhone ? userPhone : "";
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserIcon() {
        return null != userIcon ? userIcon : "";
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getLookFriendToMyState() {
        return lookFriendToMyState;
    }

    public void setLookFriendToMyState(int lookFriendToMyState) {
        this.lookFriendToMyState = lookFriendToMyState;
    }

    public int getLookMyToFriendState() {
        return lookMyToFriendState;
    }

    public void setLookMyToFriendState(int lookMyToFriendState) {
        this.lookMyToFriendState = lookMyToFriendState;
    }

    public String getPhone() {
        return null != phone ? phone : "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return null != icon ? icon : "";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * state is free text, so an unset state and an empty one both come back as an empty string.
     */
    public String getState() {
        return null != state ? state : "";
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return null != remark ? remark : "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return null != type ? type : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserMid() {
        return null != userMid ? userMid : "";
    }

    public void setUserMid(String userMid) {
        this.userMid = userMid;
    }

    public String getName() {
        return null != name ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return null != createTime ? createTime : "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserVip() {
        return null != userVip ? userVip : "";
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public String getVipGrade() {
        return null != vipGrade ? vipGrade : "";
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public boolean isInGroup() {
        return isInGroup;
    }

    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }
}
