/*
 * Response holder whose only payload is the userId string parsed from the server.
 */
package com.elrinex.sdk.network.response;

public class LoginResponse extends BaseResponse {
    public String userId;
}
