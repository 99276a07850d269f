/*
 * Holds a user's profile in one mutable object: identity, body measures, VIP level, emergency
 * contacts, service and report quotas, flags, and two lists of living-habit and illness-history
 * entries. Most String getters return an empty string in place of null, and both list getters
 * return a fresh empty ArrayList in place of null, so callers can read any field before it has
 * been set. Values come in either through the long positional constructor or through the setters.
 * The three region fields are filled only through setters.
 */
package com.elrinex.monitor.activity.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts as null or 0, so a partly filled instance is normal, and the getters hide
 * most of the nulls.
 */
public class UserInfoBean {
        private String userId;
        private String userName;
        private String userSex;
        private String userAge;
        private String userHeight;
        private String userWeight;
        private String userVip;
        private String vipGrade;
        private String vipGradeId;
        private String vipCumulativeEconomy;
        private String userPicture;
        private String userBirth;
        private String mobile;
        private String now;
        private String token;
        private String userFirst;
        private String userFirstMobile;
        private String userSecond;
        private String userSecondMobile;

        /**
         * These are kept as raw strings; no date parsing or checking takes place in this class.
         */
        private String activationTime;
        private String expirationTime;
        /**
         * These int fields default to 0, so an unset count and a real zero look the same to
         * callers.
         */
        private int serviceSurplus;
        private int pdfSurplus;
        private int isBp;
        private String mid;
        private int isLogout;
        private String isWxAuth;
        /**
         * Both lists are stored by reference. The constructor and the setters keep the caller's
         * list object, so later changes to that list show through this bean.
         */
        private List<UserLivingHabitsBean> livingHabits;
        private List<UserDiseaseHistoryBean> illnessHistory;
        /** 绑定的区县及其负责人 */
        private String regionId;
        /**
         * Unlike regionId, these two fields can only be written. No method in this class reads
         * them back.
         */
        private String regionName;
        private String principalName;

        /**
         * Arguments are positional and mostly Strings, so swapping two neighbours, such as
         * userFirst and userFirstMobile, still compiles and quietly stores the wrong values.
         * regionId, regionName and principalName are not parameters here and stay null, so
         * getRegionId() returns "" for an instance built this way.
         */
        public UserInfoBean(String userId, String userName, String userSex, String userAge, String userHeight, String userWeight, String userVip, String vipGrade, String vipGradeId, String vipCumulativeEconomy, String userPicture, String userBirth, String mobile, String now, String token, String userFirst, String userFirstMobile, String userSecond, String userSecondMobile, String activationTime, String expirationTime, int serviceSurplus, int pdfSurplus, int isBp, String mid, int isLogout, String isWxAuth, List<UserLivingHabitsBean> livingHabits, List<UserDiseaseHistoryBean> illnessHistory) {
                this.userId = userId;
                this.userName = userName;
                this.userSex = userSex;
                this.userAge = userAge;
                this.userHeight = userHeight;
                this.userWeight = userWeight;
                this.userVip = userVip;
                this.vipGrade = vipGrade;
                this.vipGradeId = vipGradeId;
                this.vipCumulativeEconomy = vipCumulativeEconomy;
                this.userPicture = userPicture;
                this.userBirth = userBirth;
                this.mobile = mobile;
                this.now = now;
                this.token = token;
                this.userFirst = userFirst;
                this.userFirstMobile = userFirstMobile;
                this.userSecond = userSecond;
                this.userSecondMobile = userSecondMobile;
                this.activationTime = activationTime;
                this.expirationTime = expirationTime;
                this.serviceSurplus = serviceSurplus;
                this.pdfSurplus = pdfSurplus;
                this.isBp = isBp;
                this.mid = mid;
                this.isLogout = isLogout;
                this.isWxAuth = isWxAuth;
                this.livingHabits = livingHabits;
                this.illnessHistory = illnessHistory;
        }

        /**
         * Leaves every String and list null and every int 0. This suits tools that create the
         * object empty and then fill it through the setters.
         */
        public UserInfoBean() {

        }

        /**
         * Example: a bean with no userId set returns "" here, so the result can be compared or
         * displayed without a null check.
         */
        public String getUserId() {
                return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
                this.userId = userId;
        }

        public String getUserName() {
                return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
                this.userName = userName;
        }

        public String getUserSex() {
                return userSex == null ? "" : userSex;
        }

        public void setUserSex(String userSex) {
                this.userSex = userSex;
        }

        /**
         * Age, height and weight are held as text. Any caller that turns them into numbers must
         * handle the empty string this returns when the field is unset.
         */
        public String getUserAge() {
                return userAge == null ? "" : userAge;
        }

        public void setUserAge(String userAge) {
                this.userAge = userAge;
        }

        public String getUserHeight() {
                return userHeight == null ? "" : userHeight;
        }

        public void setUserHeight(String userHeight) {
                this.userHeight = userHeight;
        }

        public String getUserWeight() {
                return userWeight == null ? "" : userWeight;
        }

        public void setUserWeight(String userWeight) {
                this.userWeight = userWeight;
        }

        public String getUserVip() {
                return userVip == null ? "" : userVip;
        }

        public void setUserVip(String userVip) {
                this.userVip = userVip;
        }

        public String getVipGrade() {
                return vipGrade == null ? "" : vipGrade;
        }

        public void setVipGrade(String vipGrade) {
                this.vipGrade = vipGrade;
        }

        public String getVipGradeId() {
                return vipGradeId == null ? "" : vipGradeId;
        }

        public void setVipGradeId(String vipGradeId) {
                this.vipGradeId = vipGradeId;
        }

        public String getUserPicture() {
                return userPicture == null ? "" : userPicture;
        }

        public void setUserPicture(String userPicture) {
                this.userPicture = userPicture;
        }

        public String getUserBirth() {
                return userBirth == null ? "" : userBirth;
        }

        public void setUserBirth(String userBirth) {
                this.userBirth = userBirth;
        }

        public String getNow() {
                return now == null ? "" : now;
        }

        public void setNow(String now) {
                this.now = now;
        }

        public String getToken() {
                return token == null ? "" : token;
        }

        public void setToken(String token) {
                this.token = token;
        }

        /**
         * When the field is null, each call builds a new empty list that is not stored. Items
         * added to that list are lost, so call setLivingHabits to keep a list.
         */
        public List<UserLivingHabitsBean> getLivingHabits() {
                return livingHabits == null ? new ArrayList<>() : livingHabits;
        }

        public void setLivingHabits(List<UserLivingHabitsBean> livingHabits) {
                this.livingHabits = livingHabits;
        }

        /**
         * Works the same way as getLivingHabits: a null field gives a throwaway empty list, and a
         * set field returns the stored list itself.
         */
        public List<UserDiseaseHistoryBean> getIllnessHistory() {
                return illnessHistory == null ? new ArrayList<>() : illnessHistory;
        }

        public void setIllnessHistory(List<UserDiseaseHistoryBean> illnessHistory) {
                this.illnessHistory = illnessHistory;
        }

        /**
         * This getter returns the field as it is, so it yields null when no mobile has been set,
         * unlike the String getters around it.
         */
        public String getMobile() {
                return mobile;
        }

        public void setMobile(String mobile) {
                this.mobile = mobile;
        }

        public String getUserFirst() {
                return userFirst == null ? "" : userFirst;
        }

        public void setUserFirst(String userFirst) {
                this.userFirst = userFirst;
        }

        public String getUserFirstMobile() {
                return userFirstMobile == null ? "" : userFirstMobile;
        }

        public void setUserFirstMobile(String userFirstMobile) {
                this.userFirstMobile = userFirstMobile;
        }

        public String getUserSecond() {
                return userSecond == null ? "" : userSecond;
        }

        public void setUserSecond(String userSecond) {
                this.userSecond = userSecond;
        }

        public String getUserSecondMobile() {
                return userSecondMobile == null ? "" : userSecondMobile;
        }

        public void setUserSecondMobile(String userSecondMobile) {
                this.userSecondMobile = userSecondMobile;
        }

        public String getMid() {
                return mid == null ? "" : mid;
        }

        public void setMid(String mid) {
                this.mid = mid;
        }

        public String getActivationTime() {
                return activationTime == null ? "" : activationTime;
        }

        public void setActivationTime(String activationTime) {
                this.activationTime = activationTime;
        }

        public String getExpirationTime() {
                return expirationTime == null ? "" : expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
        }

        /**
         * Returns the raw int. It is 0 both for a bean that never received a value and for one set
         * to 0 on purpose.
         */
        public int getServiceSurplus() {
                return serviceSurplus;
        }

        public void setServiceSurplus(int serviceSurplus) {
                this.serviceSurplus = serviceSurplus;
        }

        public int getPdfSurplus() {
                return pdfSurplus;
        }

        public void setPdfSurplus(int pdfSurplus) {
                this.pdfSurplus = pdfSurplus;
        }

        /**
         * A numeric flag passed through unchanged. Nothing in this class decides which values
         * count as set.
         */
        public int getIsBp() {
                return isBp;
        }

        public void setIsBp(int isBp) {
                this.isBp = isBp;
        }

        public String getVipCumulativeEconomy() {
                return vipCumulativeEconomy == null ? "" : vipCumulativeEconomy;
        }

        public void setVipCumulativeEconomy(String vipCumulativeEconomy) {
                this.vipCumulativeEconomy = vipCumulativeEconomy;
        }

        /**
         * Also an int flag, while isWxAuth below is a String flag that reads as "" when unset.
         * Compare each one in its own type.
         */
        public int getIsLogout() {
                return isLogout;
        }

        public void setIsLogout(int isLogout) {
                this.isLogout = isLogout;
        }

        public String getIsWxAuth() {
                return isWxAuth == null ? "" : isWxAuth;
        }

        public void setIsWxAuth(String isWxAuth) {
                this.isWxAuth = isWxAuth;
        }

        /**
         * Returns "" when no region has been bound, including every instance made by the full
         * constructor.
         */
        public String getRegionId() {
                return regionId == null ? "" : regionId;
        }

        public void setRegionId(String regionId) {
                this.regionId = regionId;
        }

        public void setRegionName(String regionName) {
                this.regionName = regionName;
        }

        public void setPrincipalName(String principalName) {
                this.principalName = principalName;
        }
}
