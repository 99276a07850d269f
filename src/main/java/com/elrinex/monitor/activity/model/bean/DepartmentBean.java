/*
 * Carries one department record (its id, owning hospital id, name, creation time and delete
 * marker) as strings; each getter turns a null field into an empty string and each setter stores
 * its argument as given.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 *  科室
 */
public class DepartmentBean {
    private String id;

    private String hospitalId;

    private String departmentName;

    private String createTime;

    private String isDelete;


    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentName() {
        return departmentName == null ? "" : departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The delete marker is a String, so it holds whatever text was set, and a null value reads
     * back as "" rather than as a false flag.
     */
    public String getIsDelete() {
        return isDelete == null ? "" : isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
