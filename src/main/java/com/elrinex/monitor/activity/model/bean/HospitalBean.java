/*
 * Holds one hospital as a Serializable bean. It carries the id, name, grade, address and picture,
 * two sets of morning, afternoon and day-start schedule text, a separate day start, and department
 * and doctor lists. Every field is a String and every getter returns an empty string in place of
 * null, so a field that was never set reads the same as one set to empty.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * @className HospitalBean
 * @description 医院Bean
 */
public class HospitalBean implements Serializable {
    private String id;
    private String hospitalName;
    private String hospitalGrade;
    private String hospitalDetailAddress;
    private String hospitalPicture;
    /**
     * Schedule values are kept as single text fields. Neither the begin and end packed into one
     * string nor any other value is split or validated here, and the first and second sets are
     * independent fields.
     */
    private String firstMorningBeginAndEnd;
    private String firstAfternoonBeginAndEnd;
    private String firstDayBegin;
    private String secondMorningBeginAndEnd;
    private String secondAfternoonBeginAndEnd;
    private String secondDayBegin;
    /**
     * dayBegin is separate from firstDayBegin and secondDayBegin, so setting one does not touch
     * the others.
     */
    private String dayBegin;
    /**
     * deptList and doctorList are single Strings, not collections. Callers must parse any list
     * structure inside them, and a null value reads as an empty string.
     */
    private String deptList;
    private String doctorList;

    public String getId() {
        return null != id ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalName() {
        return null != hospitalName ? hospitalName : "";
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalGrade() {
        return null != hospitalGrade ? hospitalGrade : "";
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public String getHospitalDetailAddress() {
        return null != hospitalDetailAddress ? hospitalDetailAddress : "";
    }

    public void setHospitalDetailAddress(String hospitalDetailAddress) {
        this.hospitalDetailAddress = hospitalDetailAddress;
    }

    public String getHospitalPicture() {
        return null != hospitalPicture ? hospitalPicture : "";
    }

    public void setHospitalPicture(String hospitalPicture) {
        this.hospitalPicture = hospitalPicture;
    }

    public String getFirstMorningBeginAndEnd() {
        return null != firstMorningBeginAndEnd ? firstMorningBeginAndEnd : "";
    }

    public void setFirstMorningBeginAndEnd(String firstMorningBeginAndEnd) {
        this.firstMorningBeginAndEnd = firstMorningBeginAndEnd;
    }

    public String getFirstAfternoonBeginAndEnd() {
        return null != firstAfternoonBeginAndEnd ? firstAfternoonBeginAndEnd : "";
    }

    public void setFirstAfternoonBeginAndEnd(String firstAfternoonBeginAndEnd) {
        this.firstAfternoonBeginAndEnd = firstAfternoonBeginAndEnd;
    }

    public String getFirstDayBegin() {
        return null != firstDayBegin ? firstDayBegin : "";
    }

    public void setFirstDayBegin(String firstDayBegin) {
        this.firstDayBegin = firstDayBegin;
    }

    public String getSecondMorningBeginAndEnd() {
        return null != secondMorningBeginAndEnd ? secondMorningBeginAndEnd : "";
    }

    public void setSecondMorningBeginAndEnd(String secondMorningBeginAndEnd) {
        this.secondMorningBeginAndEnd = secondMorningBeginAndEnd;
    }

    public String getSecondAfternoonBeginAndEnd() {
        return null != secondAfternoonBeginAndEnd ? secondAfternoonBeginAndEnd : "";
    }

    public void setSecondAfternoonBeginAndEnd(String secondAfternoonBeginAndEnd) {
        this.secondAfternoonBeginAndEnd = secondAfternoonBeginAndEnd;
    }

    public String getSecondDayBegin() {
        return null != secondDayBegin ? secondDayBegin : "";
    }

    public void setSecondDayBegin(String secondDayBegin) {
        this.secondDayBegin = secondDayBegin;
    }

    public String getDayBegin() {
        return null != dayBegin ? dayBegin : "";
    }

    public void setDayBegin(String dayBegin) {
        this.dayBegin = dayBegin;
    }

    public String getDeptList() {
        return null != deptList ? deptList : "";
    }

    public void setDeptList(String deptList) {
        this.deptList = deptList;
    }

    public String getDoctorList() {
        return null != doctorList ? doctorList : "";
    }

    public void setDoctorList(String doctorList) {
        this.doctorList = doctorList;
    }
}
