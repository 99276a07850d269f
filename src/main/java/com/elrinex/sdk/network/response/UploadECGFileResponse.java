/*
 * Serializable, getter-only holder for a result code, integer data and message. It has no setters,
 * so unparsed fields stay 0 or null.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class UploadECGFileResponse implements Serializable{

    private int result;
    private int data;
    private String msg;

    public int getResult() {
        return result;
    }

    public int getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
