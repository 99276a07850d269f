/*
 * Request body for creating a user within an organization without a verification code. It carries
 * name, gender, birthday, height, weight and phone number as plain fields with getters and
 * setters.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * 机构内免验证码创建用户
 */
public class UserRegisterNoVericodeRequestBody extends BaseRequestBody {
    private String name;
    private int gender;
    private long birthday;
    /**
     * Height and weight are kept as strings and birthday as a long. Nothing here checks or
     * converts them.
     */
    private String height;
    private String weight;
    private String telNumber;

    public UserRegisterNoVericodeRequestBody() {
        // Passes null to BaseRequestBody. How that argument is used is decided in the parent
        // class.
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

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }
}
