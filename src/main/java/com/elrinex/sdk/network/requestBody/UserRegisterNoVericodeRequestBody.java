package com.elrinex.sdk.network.requestBody;

/**
 * 机构内免验证码创建用户
 */
public class UserRegisterNoVericodeRequestBody extends BaseRequestBody {
    private String name;
    private int gender;
    private long birthday;
    private String height;
    private String weight;
    private String telNumber;

    public UserRegisterNoVericodeRequestBody() {
        super(null);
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

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getTelNumber() {
        return telNumber;
    }
}
