/*
 * Turns an alert push into an AlertDialogMessage built from the custom JSON fields catatory,
 * content and extra_content, plus the push title and text, then posts it as MESSAGE_EVENT. Its
 * postEvent override adds one more condition to the base rule for when a system notification is
 * shown.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.AlertDialogMessage;
import com.elrinex.push.model.DfthPushMessage;
import com.elrinex.push.notification.DfthNotification;
import com.elrinex.sdk.event.DfthMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 弹窗信息
 */

public class AlertMessageHandle extends Handle {

    private int mType;

    public AlertMessageHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            // Bad JSON or a missing key ends in the catch below, so no message is posted.
            JSONObject object = new JSONObject(mResult.getCustomContent());
            mType = object.getInt("type");
            createMessage(object.getInt("catatory"), object.getString("content"),
                    object.getString("extra_content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage(int category, String content, String extraContent) {
        AlertDialogMessage message = new AlertDialogMessage(content, extraContent, category);
        message.setNotify(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }

    @Override
    protected void postEvent(String eventName, DfthPushMessage pushMessage) {
        // Example: for a new push with foreground notify on and the app alive, a type 2 message
        // raises no notification while a type 3 message does; a tapped push (mNotify true) never
        // raises one.
        if (!mNotify && (DfthPushManager.getConfig().getForeGroundNotify() ||
                ! DfthPushManager.isAlive())) {
            // 类型为2的消息仅在应用不在前台时才发通知
            if (((AlertDialogMessage) pushMessage).getType() != 2 || !DfthPushManager.isAlive()) {
                DfthNotification.notify(DfthPushManager.getContext(), mResult);
            }
        }
        DfthMessageEvent event = DfthMessageEvent.create(eventName, pushMessage);
        EventBus.getDefault().post(event);
    }
}
