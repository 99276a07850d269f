/*
 * Request body for activating a member by id and code; the base constructor receives null.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

/**
 * 激活亲友
 */

public class ActiveMemberRequestBody extends BaseRequestBody {

    //亲友id
    public String mid;
    //验证码
    public String code;

    public ActiveMemberRequestBody() {
        super(null);
    }

}
