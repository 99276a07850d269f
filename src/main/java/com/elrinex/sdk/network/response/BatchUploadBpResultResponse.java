/*
 * Response payload holding a list of id strings, parsed into the public field ids.
 */
package com.elrinex.sdk.network.response;

import java.util.List;

public class BatchUploadBpResultResponse extends BaseResponse {

    public List<String> ids;
}
