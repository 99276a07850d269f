/*
 * Request body pairing a user's mid with the new nickname to set.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

public class ModifyNickNameRequestBody {

    //用户mid
    public String mid;
    //用户昵称
    public String nickName;
}
