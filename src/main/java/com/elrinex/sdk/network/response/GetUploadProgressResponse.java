/*
 * Getter-only holder for a result code, a long data value and a message. Unlike most siblings, it
 * neither extends BaseResponse nor implements Serializable.
 */
package com.elrinex.sdk.network.response;

public class GetUploadProgressResponse {

    private int result;
    private long data;
    private String msg;

    public int getResult() {
        return result;
    }

    public long getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
