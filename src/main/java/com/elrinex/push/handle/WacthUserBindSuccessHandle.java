/*
 * Posts a WatchUserBindSuccessPushMessage that carries only the push title and text; the custom
 * JSON is never read beyond the type the factory checked.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.WatchUserBindSuccessPushMessage;

/**
 * 用户绑定成功通知
 */

public class WacthUserBindSuccessHandle extends Handle {

    public WacthUserBindSuccessHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            // No parsing happens here, so the catch only covers failures while building or posting
            // the message.
            createMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage() {
        WatchUserBindSuccessPushMessage message = new WatchUserBindSuccessPushMessage();
        message.setNotify(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
