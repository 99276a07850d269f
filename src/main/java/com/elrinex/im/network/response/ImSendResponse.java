/*
 * Send response payload holding the returned message id and an integer result code.
 */
package com.elrinex.im.network.response;

import com.elrinex.sdk.network.response.BaseResponse;

public class ImSendResponse extends BaseResponse {

    public String id;
    public int result;
}
