/*
 * Parses the custom JSON's data value with Gson into an EmergencyPrivateConfig, wraps it in an
 * EmergencyPrivatePushMessage and posts it as MESSAGE_EVENT. The message is always marked notify,
 * whatever the tap flag is. postEvent is overridden to post the event only, so this handler never
 * shows a system notification.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.DfthPushMessage;
import com.elrinex.push.model.EmergencyPrivatePushMessage;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 急救
 */

public class EmergencyHandle extends Handle {

    public EmergencyHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            JSONObject object = new JSONObject(mResult.getCustomContent());
            // Bad JSON or a missing data key is caught below, so nothing is posted.
            createMessage(object.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage(String content) {
        Gson gson = new Gson();
        EmergencyPrivateConfig config = gson.fromJson(content, EmergencyPrivateConfig.class);
        EmergencyPrivatePushMessage message = new EmergencyPrivatePushMessage(config);
        message.setNotify(true);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }

    @Override
    protected void postEvent(String eventName, DfthPushMessage pushMessage) {
        DfthMessageEvent event = DfthMessageEvent.create(eventName, pushMessage);
        EventBus.getDefault().post(event);
    }
}
