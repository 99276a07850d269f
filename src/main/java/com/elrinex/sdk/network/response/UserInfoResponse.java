/*
 * Holds three freeze and surplus count pairs, for service, green channel and PDF service, plus the
 * member's profile in a nested Member.
 */
package com.elrinex.sdk.network.response;

public class UserInfoResponse extends BaseResponse {

    public int serviceFreeze;
    public int serviceSurplus;
    public int greenChannelFreeze;
    public int greenChannelSurplus;
    public Member member;
    public int pdfServiceFreeze;
    public int pdfServiceSurplus;

    /**
     * Member keeps birthday, vipBegin and vipEnd as longs and height and weight as ints; the other
     * fields are Strings, except gender and vipLevel, which are ints.
     */
    public static class Member {
        public String bedNumber;
        public String blood;
        public long birthday;
        public int gender;
        public String kindredNumber2;
        public String kindredName2;
        public String nation;
        public String kindredName;
        public String name;
        public int vipLevel;
        public String telNum;
        public long vipBegin;
        public long vipEnd;
        public String kindredNumber;
        public int weight;
        public int height;
    }
}
