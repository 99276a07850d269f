/*
 * Message payload holding two string fields, mid and eid.
 */
package com.elrinex.im.entity.message;

public class ImECGResultMessage extends BaseImMessage {
    public String mid;
    public String eid;
}
