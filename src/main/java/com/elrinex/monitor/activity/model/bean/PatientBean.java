/*
 * Mutable patient record with a getter and setter for each string field. It is Serializable, so an
 * instance can be passed whole through Java serialization, for example as an Intent extra.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * 就诊人
 */
public class PatientBean implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after the class
     * changes, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String userPatientId;
    private String userPatientName;
    private String userPatientCard;
    private String userPatientPhone;
    /**
     * isDefault is text, not a boolean, so callers compare it as a string.
     */
    private String isDefault;
    private String verifyCode;

    public String getUserPatientId() {
        return userPatientId;
    }

    public void setUserPatientId(String userPatientId) {
        this.userPatientId = userPatientId;
    }

    public String getUserPatientName() {
        return userPatientName;
    }

    public void setUserPatientName(String userPatientName) {
        this.userPatientName = userPatientName;
    }

    public String getUserPatientCard() {
        return userPatientCard;
    }

    public void setUserPatientCard(String userPatientCard) {
        this.userPatientCard = userPatientCard;
    }

    public String getUserPatientPhone() {
        return userPatientPhone;
    }

    public void setUserPatientPhone(String userPatientPhone) {
        this.userPatientPhone = userPatientPhone;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
