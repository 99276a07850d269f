/*
 * Public-field holder for a user profile: id, phone, name, nation, gender, birthday, email, blood,
 * kin name, create time, height, weight.
 */
package com.elrinex.sdk.network.response;

public class UserResponse extends BaseResponse {

    public String id;
    public String telNumber;
    public String name;
    public String nation;
    public int gender;
    public long birthday;
    public String email;
    public String blood;
    public String kindredName;
    public long createTime;
    public int height;
    public int weight;

}
