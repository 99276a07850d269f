/*
 * Response holder whose single String field result holds text, not a numeric code.
 */
package com.elrinex.sdk.network.response;

public class TranslateResponse extends BaseResponse {

    public String result;
}
