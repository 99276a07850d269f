/*
 * Response holder carrying a single long fileSize value parsed from the server.
 */
package com.elrinex.sdk.network.response;

public class ECGFileSizeResponse extends BaseResponse {

    public long fileSize;
}
