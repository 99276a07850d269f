/*
 * Response holder carrying only the id string returned for an upload.
 */
package com.elrinex.sdk.network.response;

public class UploadBpResultResponse extends BaseResponse {

    public String id;
}
