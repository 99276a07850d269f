/*
 * Holds one district or county account: its ids, login account and password strings, region name,
 * person in charge, status and role id. Every getter returns an empty string in place of null, so
 * an unset status or role cannot be told apart from an empty one. Nothing here checks the stored
 * status or role against the codes listed beside those fields.
 */
package com.elrinex.monitor.activity.model.bean;

public class RegionBean {

    private String id;           //区县账号id
    private String accountId;
    private String regionId;
    private String regionAccount;
    private String regionPassword;

    private String regionName;  //区县名称
    private String principalName;  //负责人

    /**
     * Both status and roleId are code strings, not numbers, so comparisons use string equality.
     * For example, "1".equals(getStatus()) tests for an enabled account, and because getStatus
     * never returns null, getStatus().equals("1") cannot throw a NullPointerException either.
     */
    private String status;  //1：启用 0：禁用      roleId：1：管理员 2：普通账号
    private String roleId;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId == null ? "" : accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRegionId() {
        return regionId == null ? "" : regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionAccount() {
        return regionAccount == null ? "" : regionAccount;
    }

    public void setRegionAccount(String regionAccount) {
        this.regionAccount = regionAccount;
    }

    public String getRegionPassword() {
        return regionPassword == null ? "" : regionPassword;
    }

    public void setRegionPassword(String regionPassword) {
        this.regionPassword = regionPassword;
    }

    public String getRegionName() {
        return regionName == null ? "" : regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPrincipalName() {
        return principalName == null ? "" : principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoleId() {
        return roleId == null ? "" : roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
