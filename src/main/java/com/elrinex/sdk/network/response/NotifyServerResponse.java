/*
 * Serializable, getter-only holder for a result code and message, with no data field.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class NotifyServerResponse implements Serializable {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
