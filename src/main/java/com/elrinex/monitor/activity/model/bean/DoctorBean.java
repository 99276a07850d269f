/*
 * Carries one doctor's profile together with hospital, department, fee and user fields as strings,
 * and is Serializable so whole instances can pass through Java serialization. Each getter except
 * getDoctorMobile turns a null field into "", and each setter stores its argument unchanged.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * 医生
 */
public class DoctorBean implements Serializable {

    /**
     * No explicit serialVersionUID is declared, so Java derives one from the class shape; adding
     * or removing a member changes it, and data serialized before such a change then fails to
     * deserialize.
     */
    private String doctorId;

    private String doctorName;

    private String doctorProfessional;

    private String departmentId;

    private String departmentName;

    private String hospitalGrade;

    private String hospitalId;

    private String hospitalName;

    private String doctorGood;
    private String doctorMobile;

    /**
     * Fee amounts are held as strings, so any arithmetic needs a parse by the caller, and an unset
     * amount reads back as "" rather than 0.
     */
    private String registrationAmount;

    private String serviceAmount;

    private String doctorPicture;

    /**
     * userAge is text, not a number; an unset age reads back as "" from its getter.
     */
    private String userAge;

    private String userGender;

    private String userName;

    /**
     * The user fields sit in the same bean as the doctor fields, so one instance carries both;
     * each reads back as "" when unset.
     */
    private String userPhone;

    /**
     * Shows the getter rule used throughout: setDoctorId(null) followed by getDoctorId() returns
     * "", so callers cannot tell a cleared id from an empty one.
     */
    public String getDoctorId() {
        return doctorId == null ? "" : doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorProfessional() {
        return doctorProfessional == null ? "" : doctorProfessional;
    }

    public void setDoctorProfessional(String doctorProfessional) {
        this.doctorProfessional = doctorProfessional;
    }

    public String getDepartmentId() {
        return departmentId == null ? "" : departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName == null ? "" : departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalGrade() {
        return hospitalGrade == null ? "" : hospitalGrade;
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName == null ? "" : hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorGood() {
        return doctorGood == null ? "" : doctorGood;
    }

    public void setDoctorGood(String doctorGood) {
        this.doctorGood = doctorGood;
    }

    /**
     * Returns the raw field with no "" fallback and has no matching setter, so on a bean filled
     * only through setters this yields null.
     */
    public String getDoctorMobile() {
        return doctorMobile;
    }

    public String getRegistrationAmount() {
        return registrationAmount == null ? "" : registrationAmount;
    }

    public void setRegistrationAmount(String registrationAmount) {
        this.registrationAmount = registrationAmount;
    }

    public String getServiceAmount() {
        return serviceAmount == null ? "" : serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getDoctorPicture() {
        return doctorPicture == null ? "" : doctorPicture;
    }

    public void setDoctorPicture(String doctorPicture) {
        this.doctorPicture = doctorPicture;
    }

    public String getUserAge() {
        return userAge == null ? "" : userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserGender() {
        return userGender == null ? "" : userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
