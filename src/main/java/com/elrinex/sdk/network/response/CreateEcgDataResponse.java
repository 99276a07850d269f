/*
 * Getter-only holder for a result code, data string, message and error code. There are no setters
 * or constructor, so unparsed fields read 0 or null.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class CreateEcgDataResponse implements Serializable{
    private int result;
    private String data;
    private String msg;

    private int errcode;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrcode() {
        return errcode;
    }
}
