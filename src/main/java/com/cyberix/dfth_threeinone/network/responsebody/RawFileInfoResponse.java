/*
 * Reply payload for getRawFileInfo, giving file size as a string, an id, an int result and nested
 * compression and org details.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

public class RawFileInfoResponse extends BaseResponse{
    public String fileSize;
    public String id;
    public int result;
    public OtherParam otherParam;

    public static class OtherParam {
        public String orgId;
        public int is_compress;
        public String compress;
    }
}
