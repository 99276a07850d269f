/*
 * Payload asking for a file's size by business type and file name; appid is null.
 */
package com.elrinex.sdk.network.requestBody;

public class ECGFileSizeRequestBody extends BaseRequestBody {

    private String businessType;
    private String fileName;

    public ECGFileSizeRequestBody(String businessType, String fileName) {
        super(null);
        this.businessType = businessType;
        this.fileName = fileName;
    }
}
