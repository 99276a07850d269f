/*
 * Posts a WxShareBindSuccessPushMessage with just the push title and text; the custom JSON is not
 * read beyond the type the factory already checked.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.WxShareBindSuccessPushMessage;

/**
 * 微信分享绑定成功通知
 */

public class WxShareBindSuccessHandle extends Handle {

    public WxShareBindSuccessHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            createMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage() {
        WxShareBindSuccessPushMessage message = new WxShareBindSuccessPushMessage();
        // The tap flag is passed through, so the base postEvent shows a system notification only
        // for new pushes.
        message.setNotify(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
