/*
 * Request body for a user's status (0 ordinary, 1 student); the constructor passes mid only to the
 * base class, so callers set status and the mid field themselves.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

public class UpdateUserStatus extends BaseRequestBody {



    /**
     * 状态 0为普通用户 1为学生用户
     */
    public int status;

    /**
     * 用户id
     */
    public String mid;

    public UpdateUserStatus(String mid) {
        super(mid);
    }
}
