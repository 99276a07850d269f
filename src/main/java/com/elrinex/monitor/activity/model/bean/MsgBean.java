/*
 * Read-only service message whose type, text and generation time are all kept as strings, the time
 * included.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 服务消息
 */
public class MsgBean {
    private String messageType;
    private String messageContext;
    private String generationTime;

    public String getMessageType() {
        return messageType;
    }

    public String getMessageContext() {
        return messageContext;
    }

    public String getGenerationTime() {
        return generationTime;
    }
}
