/*
 * Holds one user's profile, contact, VIP and service-count data as a plain mutable bean. Gson
 * fills it from the JSON keys named in @SerializedName, and the ORM stores it under the @Column
 * names, with userId marked @Unique. Every field has a getter and setter that read or write it
 * directly with no checks. isVIP is the only method with logic: it tests the current time, and a
 * value TimeUtils derives from it, against the stored VIP window and level. Because the class is
 * Serializable, instances can also go through Java serialization.
 */
package com.elrinex.sdk.user;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;

@Table
public class DfthUser implements Serializable {
        @SerializedName("id")
        @Column(name = "userId")
        @Unique
        private String mUserId;
        @SerializedName("name")
        @Column(name = "name")
        private String mName;
        /**
         * Gender is a bare int; this class gives its values no meaning or range, and a missing
         * JSON key leaves it at 0.
         */
        @SerializedName("gender")
        @Column(name = "gender")
        private int mGender;
        /**
         * Birthday has no unit fixed here, and unlike vipBegin it is never compared with the clock
         * in this class.
         */
        @SerializedName("birthday")
        @Column(name = "birthday")
        private long mBirthday;

        /**
         * Height and weight are whole numbers with no unit or range enforced here.
         */
        @SerializedName("height")
        @Column(name = "height")
        private int mHeight;
        @SerializedName("weight")
        @Column(name = "weight")
        private int mWeight;

        @SerializedName("kindredName")
        @Column(name = "kindredName")
        private String mKindredName;
        /**
         * The JSON key and the column name differ here: the JSON key is kindredNumber but the
         * column is kindredNum, so renaming one side must not be copied to the other.
         */
        @SerializedName("kindredNumber")
        @Column(name = "kindredNum")
        private String mKindredNum;
        @SerializedName("kindredName2")
        @Column(name = "kindredName2")
        private String mKindredName2;
        /**
         * The second contact pair mirrors the first, with JSON key kindredNumber2 stored under
         * column kindredNum2.
         */
        @SerializedName("kindredNumber2")
        @Column(name = "kindredNum2")
        private String mKindredNum2;

        @SerializedName("email")
        @Column(name = "email")
        private String mEmail;
        /**
         * This follows the same split as the contact numbers: the JSON key is telNumber and the
         * column is telNum.
         */
        @SerializedName("telNumber")
        @Column(name = "telNum")
        private String mTelNum;

        @SerializedName("nation")
        @Column(name = "nation")
        private String mNation;
        @SerializedName("blood")
        @Column(name = "blood") //血型
        private String mBlood;
        /**
         * createTime is only stored and returned; nothing in this class reads it.
         */
        @SerializedName("createTime")
        @Column(name = "createTime")
        private long mCreateTime;

        /**
         * VIP相关
         */
        @SerializedName("vipBegin")
        @Column(name = "vipBegin")
        private long vipBegin;
        /**
         * isVIP compares vipBegin directly with System.currentTimeMillis, so it must use that
         * epoch-millisecond scale; vipEnd is compared with the TimeUtils value instead, and both
         * default to 0 when absent.
         */
        @SerializedName("vipEnd")
        @Column(name = "vipEnd")
        private long vipEnd;
        /**
         * vipLevel must be above 0 for isVIP to return true, so the default of 0 means not VIP
         * whatever the dates.
         */
        @SerializedName("vipLevel")
        @Column(name = "vipLevel")
        private int vipLevel;

        /**
         * Each service kind keeps a Surplus and a Freeze count as separate ints; nothing here
         * links or checks them, so keeping the pairs consistent is up to callers.
         */
        @SerializedName("serviceSurplus")
        @Column(name = "serviceSurplus")
        private int serviceSurplus;
        @SerializedName("serviceFreeze")
        @Column(name = "serviceFreeze")
        private int serviceFreeze;

        @SerializedName("pdfServiceSurplus")
        @Column(name = "pdfServiceSurplus")
        private int pdfServiceSurplus;
        @SerializedName("pdfServiceFreeze")
        @Column(name = "pdfServiceFreeze")
        private int pdfServiceFreeze;

        @SerializedName("greenChannelSurplus")
        @Column(name = "greenChannelSurplus")
        private int greenChannelSurplus;
        @SerializedName("greenChannelFreeze")
        @Column(name = "greenChannelFreeze")
        private int greenChannelFreeze;

        public long getVipBegin() {
                return vipBegin;
        }

        public void setVipBegin(long vipBegin) {
                this.vipBegin = vipBegin;
        }

        public long getVipEnd() {
                return vipEnd;
        }

        public void setVipEnd(long vipEnd) {
                this.vipEnd = vipEnd;
        }

        /**
         * The result is computed on each call from the stored fields; being a method, it is
         * neither a Gson field nor a stored column.
         */
        public boolean isVIP(){
                // The clock is read once so that both bounds are tested against the same instant.
                long currentTime = System.currentTimeMillis();
                // endTime is whatever TimeUtils.getDayTime derives from now, and it, not now, is
                // checked against vipEnd.
                long endTime = TimeUtils.getDayTime(currentTime);
                // All three tests must hold. With vipBegin 1000, vipLevel 2 and now 5000, the
                // first and third pass and the result depends only on whether getDayTime(5000) is
                // at most vipEnd. With vipLevel 0 the result is false at any time.
                return currentTime >= vipBegin && endTime <= vipEnd && vipLevel > 0;
        }

        public String getUserId() {
                return mUserId;
        }

        public void setUserId(String mUserId) {
                this.mUserId = mUserId;
        }

        public String getName() {
                return mName;
        }

        public void setName(String mName) {
                this.mName = mName;
        }

        public int getGender() {
                return mGender;
        }

        public void setGender(int mGender) {
                this.mGender = mGender;
        }

        public long getBirthday() {
                return mBirthday;
        }

        public void setBirthday(long mBirthday) {
                this.mBirthday = mBirthday;
        }

        public String getNation() {
                return mNation;
        }

        public void setNation(String mNation) {
                this.mNation = mNation;
        }

        public int getHeight() {
                return mHeight;
        }

        public void setHeight(int mHeight) {
                this.mHeight = mHeight;
        }

        public int getWeight() {
                return mWeight;
        }

        public void setWeight(int mWeight) {
                this.mWeight = mWeight;
        }

        public String getBlood() {
                return mBlood;
        }

        public void setBlood(String mBlood) {
                this.mBlood = mBlood;
        }

        public String getTelNum() {
                return mTelNum;
        }

        public void setTelNum(String mTelNum) {
                this.mTelNum = mTelNum;
        }

        public String getKindredName() {
                return mKindredName;
        }

        public void setKindredName(String mKindredName) {
                this.mKindredName = mKindredName;
        }

        public String getKindredNum() {
                return mKindredNum;
        }

        public void setKindredNum(String mKindredNum) {
                this.mKindredNum = mKindredNum;
        }

        public String getEmail() {
                return mEmail;
        }

        public void setEmail(String mEmail) {
                this.mEmail = mEmail;
        }

        public long getCreateTime() {
                return mCreateTime;
        }

        public void setCreateTime(long mCreateTime) {
                this.mCreateTime = mCreateTime;
        }

        /**
         * The int vipLevel is widened to long here, so callers receive a long although setVipLevel
         * takes an int.
         */
        public long getVipLevel() {
                return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
        }

        public int getServiceSurplus() {
                return serviceSurplus;
        }

        public void setServiceSurplus(int serviceSurplus) {
                this.serviceSurplus = serviceSurplus;
        }

        public int getServiceFreeze() {
                return serviceFreeze;
        }

        public void setServiceFreeze(int serviceFreeze) {
                this.serviceFreeze = serviceFreeze;
        }

        public int getPdfServiceSurplus() {
                return pdfServiceSurplus;
        }

        public void setPdfServiceSurplus(int pdfServiceSurplus) {
                this.pdfServiceSurplus = pdfServiceSurplus;
        }

        public int getPdfServiceFreeze() {
                return pdfServiceFreeze;
        }

        public void setPdfServiceFreeze(int pdfServiceFreeze) {
                this.pdfServiceFreeze = pdfServiceFreeze;
        }

        public String getKindredName2() {
                return mKindredName2;
        }

        public void setKindredName2(String mKindredName2) {
                this.mKindredName2 = mKindredName2;
        }

        public String getKindredNum2() {
                return mKindredNum2;
        }

        public void setKindredNum2(String mKindredNum2) {
                this.mKindredNum2 = mKindredNum2;
        }

        public int getGreenChannelSurplus() {
                return greenChannelSurplus;
        }

        public void setGreenChannelSurplus(int greenChannelSurplus) {
                this.greenChannelSurplus = greenChannelSurplus;
        }

        public int getGreenChannelFreeze() {
                return greenChannelFreeze;
        }

        public void setGreenChannelFreeze(int greenChannelFreeze) {
                this.greenChannelFreeze = greenChannelFreeze;
        }
}
