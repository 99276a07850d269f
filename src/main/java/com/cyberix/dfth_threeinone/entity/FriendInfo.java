/*
 * Plain data holder for one member's profile plus the id and two timestamps of a related entry.
 * Every field carries a Gson name and a column name that are the same string, so a JSON key and
 * its column always match. Values are stored and returned exactly as given by the accessors, with
 * no validation, conversion or null handling, so callers see whatever the JSON or database
 * supplied.
 */
package com.cyberix.dfth_threeinone.entity;

import com.google.gson.annotations.SerializedName;
import com.orm.annotation.Column;

import java.io.Serializable;

public class FriendInfo implements Serializable {

    /**
     * The member's own identifier comes from key mid; do not confuse it with mApplyId, which takes
     * the plain key id.
     */
    @Column(name = "mid")
    @SerializedName("mid")
    private String mMemberId;

    @Column(name = "name")
    @SerializedName("name")
    private String mMemberName;

    @Column(name = "nickName")
    @SerializedName("nickName")
    private String mMemberNickName;

    @Column(name = "gender")
    @SerializedName("gender")
    private int mMemberGender;

    /**
     * Kept as a raw long; no unit or conversion is applied here, and the two time fields below are
     * handled the same way.
     */
    @Column(name = "birthday")
    @SerializedName("birthday")
    private long mMemberBirthday;

    @Column(name = "picture")
    @SerializedName("picture")
    private String mMemberPicture;

    @Column(name = "telNumber")
    @SerializedName("telNumber")
    private String mMemberTel;

    /**
     * JSON key id lands here rather than on mMemberId, so code looking up a member must use
     * getMemberId, not getApplyId.
     */
    @Column(name = "id")
    @SerializedName("id")
    private String mApplyId;

    @Column(name = "saveTime")
    @SerializedName("saveTime")
    private long mApplySaveTime;

    @Column(name = "confirmTime")
    @SerializedName("confirmTime")
    private long mApplyConfirmTime;

    /**
     * Accessors below only read or assign their field, so a missing JSON key leaves null for
     * strings and zero for numbers.
     */
    public String getMemberNickName() {
        return mMemberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        mMemberNickName = memberNickName;
    }

    public String getMemberTel() {
        return mMemberTel;
    }

    public void setMemberTel(String memberTel) {
        mMemberTel = memberTel;
    }

    public String getApplyId() {
        return mApplyId;
    }

    public void setApplyId(String applyId) {
        this.mApplyId = applyId;
    }

    public long getApplySaveTime() {
        return mApplySaveTime;
    }

    public void setApplySaveTime(long applySaveTime) {
        this.mApplySaveTime = applySaveTime;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    public String getMemberName() {
        return mMemberName;
    }

    public void setMemberName(String memberName) {
        this.mMemberName = memberName;
    }

    public int getMemberGender() {
        return mMemberGender;
    }

    public void setMemberGender(int memberGender) {
        this.mMemberGender = memberGender;
    }

    public long getMemberBirthday() {
        return mMemberBirthday;
    }

    public void setMemberBirthday(long memberBirthday) {
        this.mMemberBirthday = memberBirthday;
    }

    public String getMemberPicture() {
        return mMemberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.mMemberPicture = memberPicture;
    }

    public long getApplyConfirmTime() {
        return mApplyConfirmTime;
    }

    public void setApplyConfirmTime(long applyConfirmTime) {
        this.mApplyConfirmTime = applyConfirmTime;
    }
}
