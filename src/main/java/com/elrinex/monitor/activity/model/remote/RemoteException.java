/*
 * Keeps the server's code next to its message; the message also goes to Exception, so getMessage
 * and getMsg return the same text.
 */
package com.elrinex.monitor.activity.model.remote;

/**
 * 服务端返回的错误码与信息
 */
public class RemoteException extends Exception {
    private final int code;
    private final String msg;

    public RemoteException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
