/*
 * Builds a registration request from a verification code, account, password and nation code. It
 * also places the account in a new Member as its telNumber.
 */
package com.elrinex.sdk.network.requestBody;

public class UserRegisterRequestBody extends BaseRequestBody {

    private String vericode;
    private String account;
    private String password;
    private Member member;
    private String nickname;
    private String nationCode;

    public UserRegisterRequestBody(String appid, String vericode, String account, String password, String nationCode) {
        super(appid);
        this.vericode = vericode;
        this.account = account;
        this.password = password;
        // member.name and nickname are never set here, so they stay null.
        this.member = new Member();
        this.member.telNumber = account;
        this.nationCode = nationCode;
    }

    public static class Account {
        String account;
        String password;
        String nickname;
    }

    public static class Member {
        String name;
        String telNumber;

        public Member() {
        }
    }
}
