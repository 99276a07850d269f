package com.elrinex.sdk.network.requestBody;

public class UploadECGFileCompleteRequestBody extends BaseRequestBody{

    private long fileSize;
    private String fileMd5Code;

    /**
     * Passes a null appid. Size and md5 are stored as given, unchecked.
     */
    public UploadECGFileCompleteRequestBody(long fileSize, String md5) {
        super(null);
        this.fileSize = fileSize;
        this.fileMd5Code = md5;
    }
}
