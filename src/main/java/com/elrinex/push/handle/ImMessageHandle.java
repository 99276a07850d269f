/*
 * Checks that the custom content parses as JSON, then posts an IMMessagePushMessage built from the
 * whole push result.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.IMMessagePushMessage;

import org.json.JSONObject;

/**
 * IM 消息
 */

public class ImMessageHandle extends Handle {

    public ImMessageHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            // 校验自定义内容是否为合法 JSON
            new JSONObject(mResult.getCustomContent());
            // Reached only when parsing succeeded; otherwise the exception is caught and nothing
            // is posted.
            createMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage() {
        IMMessagePushMessage message = new IMMessagePushMessage(mResult);
        // Notify is always true on this message, and the tap flag is carried separately as
        // clicked.
        message.setNotify(true);
        message.setTxId(mResult.getTxId());
        message.setClicked(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
