/*
 * Holds one friend group as a Serializable bean. It carries the group id, owner id, type, name,
 * member count, equity, used and remaining counts, the leader VIP flag and the member list. String
 * getters and the list getter substitute an empty value for null, while int and boolean fields are
 * returned as stored.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @className FriendGroupBean
 * @description 好友群信息Bean
 */
public class FriendGroupBean implements Serializable {

    private int id;
    private int userId;
    private String groupType; // 群类型
    /**
     * The counts are stored independently, and surplusCount is not derived here from equityCount
     * and usedCount, so changing usedCount does not change surplusCount.
     */
    private int peopleCount; // 创建的群总人数
    private int equityCount; // 成员独享权益次数
    private int usedCount; // 会员已使用权益次数
    private String groupName; // 群名
    private boolean isMine; // 是否是创建的群
    private int surplusCount; // 剩余次数
    private String isLeaderVip; // 是否是VIP
    private List<FriendGroupUserBean> friendGroupUserVos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEquityCount() {
        return equityCount;
    }

    public void setEquityCount(int equityCount) {
        this.equityCount = equityCount;
    }

    public String getGroupType() {
        return null != groupType ? groupType : "";
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getGroupName() {
        return null != groupName ? groupName : "";
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public String getIsLeaderVip() {
        return null != isLeaderVip ? isLeaderVip : "";
    }

    public void setIsLeaderVip(String isLeaderVip) {
        this.isLeaderVip = isLeaderVip;
    }

    /**
     * When the list is null this returns a fresh empty ArrayList that is not stored in the bean,
     * so items added to it are lost; call setFriendGroupUserVos to attach a list. A non-null list
     * is returned as stored, so changes made to it show up in the bean.
     */
    public List<FriendGroupUserBean> getFriendGroupUserVos() {
        return null != friendGroupUserVos ? friendGroupUserVos : new ArrayList<>();
    }

    public void setFriendGroupUserVos(List<FriendGroupUserBean> friendGroupUserVos) {
        this.friendGroupUserVos = friendGroupUserVos;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
