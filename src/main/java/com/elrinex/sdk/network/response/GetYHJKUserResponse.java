/*
 * Getter-only holder for one user-profile lookup: a result value plus a nested Data object with
 * personal, contact and account fields. With no setters or constructors, values come only from
 * direct field population, so absent keys leave strings null and numbers 0.
 */
package com.elrinex.sdk.network.response;

public class GetYHJKUserResponse {

    /**
     * In this class result is a String, whereas most sibling responses use an int code, so callers
     * must compare strings.
     */
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    /**
     * Nested profile object. gender, height, weight and credentialsType are ints and birthday and
     * createTime are longs, so missing values read as 0, which cannot be told apart from a real
     * zero.
     */
    public static class Data {

        private String id;
        private String name;
        private int gender;
        private long birthday;
        private String nation;
        private int height;
        private int weight;
        private String blood;
        private int credentialsType;
        private String credentialsNumber;
        private String telNumber;
        private String kindredNumber;
        private String kindredName;
        private String email;
        private String mType;
        private String zone;
        private long createTime;
        private String appid;
        private String nfcCardNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getNation() {
            return nation;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getBlood() {
            return blood;
        }

        public int getCredentialsType() {
            return credentialsType;
        }

        public String getCredentialsNumber() {
            return credentialsNumber;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public String getKindredNumber() {
            return kindredNumber;
        }

        public String getKindredName() {
            return kindredName;
        }

        public String getEmail() {
            return email;
        }

        /**
         * The getter is spelled getmType with a lowercase m to follow the mType field, and
         * renaming it would break its callers.
         */
        public String getmType() {
            return mType;
        }

        public String getZone() {
            return zone;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAppid() {
            return appid;
        }

        public String getNfcCardNo() {
            return nfcCardNo;
        }
    }
}
