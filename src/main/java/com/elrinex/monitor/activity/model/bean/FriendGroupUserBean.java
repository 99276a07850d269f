/*
 * Holds one member of a friend group. It carries ids for the row, the group and the user, contact
 * details, a status, a leader marker, allotted, used and remaining times, and four time stamps
 * kept as text. String getters return an empty string for null, while int fields are returned as
 * stored and default to 0. The class does not declare the Serializable interface.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * @className FriendGroupUserBean
 * @description 朋友群成员Bean
 */
public class FriendGroupUserBean {

    private int id;
    private int groupId;
    private int userId;
    private String userPhone;
    private String userName;
    private String userIcon;
    private String status; // 状态
    /**
     * groupLeader is text rather than a boolean. Its getter returns an empty string when the field
     * is null, so a missing value cannot be told apart from an empty one.
     */
    private String groupLeader; // 是否是组长
    /**
     * The allotted, used and remaining times are separate ints with no arithmetic linking them
     * here, so updating one leaves the others unchanged.
     */
    private int distributionTimes; // 组长分配次数
    private int usegeTimes; // 本次使用的次数
    private int surplusTimes; // 剩余次数
    /**
     * All four time stamps are Strings with no parsing or format check, and each getter returns an
     * empty string when its field is null.
     */
    private String recentUsageTime; // 最近使用时间
    private String createTime; // 加入时间
    private String removeTime; // 移除时间
    private String updateTime; //  更新时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

    public String getStatus() {
        return null != status ? status : "";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDistributionTimes() {
        return distributionTimes;
    }

    public void setDistributionTimes(int distributionTimes) {
        this.distributionTimes = distributionTimes;
    }

    public int getUsegeTimes() {
        return usegeTimes;
    }

    public void setUsegeTimes(int usegeTimes) {
        this.usegeTimes = usegeTimes;
    }

    public int getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public String getRecentUsageTime() {
        return null != recentUsageTime ? recentUsageTime : "";
    }

    public void setRecentUsageTime(String recentUsageTime) {
        this.recentUsageTime = recentUsageTime;
    }

    public String getCreateTime() {
        return null != createTime ? createTime : "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemoveTime() {
        return null != removeTime ? removeTime : "";
    }

    public void setRemoveTime(String removeTime) {
        this.removeTime = removeTime;
    }

    public String getUpdateTime() {
        return null != updateTime ? updateTime : "";
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGroupLeader() {
        return null != groupLeader ? groupLeader : "";
    }

    public void setGroupLeader(String groupLeader) {
        this.groupLeader = groupLeader;
    }

    public String getUserIcon() {
        return null != userIcon ? userIcon : "";
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
