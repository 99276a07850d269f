/*
 * Read-only reminder record: type, mode and creation time, all strings, with the time left
 * unparsed.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 提醒记录
 */
public class MsgRemindBean {
    private String remindType;
    private String remindMode;
    private String createTime;

    public String getRemindType() {
        return remindType;
    }

    public String getRemindMode() {
        return remindMode;
    }

    public String getCreateTime() {
        return createTime;
    }
}
