/*
 * Builds a FriendSharePushMessage from the custom JSON's id and type and posts it as MESSAGE_EVENT
 * through the base postEvent, which decides whether to show a system notification.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.FriendSharePushMessage;

import org.json.JSONObject;

/**
 * 好友分享管理
 */

public class FriendShareHandle extends Handle {

    private int mType;

    public FriendShareHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            JSONObject object = new JSONObject(mResult.getCustomContent());
            // mType must be set before createMessage, which reads it; the factory sends only types
            // from FRIEND_INVITE to FRIEND_DISAGREE to this handler.
            mType = object.getInt("type");
            createMessage(object.getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage(String id) {
        FriendSharePushMessage message = new FriendSharePushMessage(id, mType);
        message.setNotify(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
