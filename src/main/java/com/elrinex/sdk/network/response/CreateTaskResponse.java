/*
 * Getter-only holder for a result code, integer data and message. Without setters, only
 * reflection-based parsing can fill the fields.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class CreateTaskResponse implements Serializable{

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
