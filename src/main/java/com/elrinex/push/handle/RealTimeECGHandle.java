/*
 * Reads m_id and realtimeEcg from the custom JSON, builds a RealTimeECGPushMessage from them and
 * posts it as MESSAGE_EVENT through the base postEvent, which decides whether to show a system
 * notification.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.RealTimeECGPushMessage;

import org.json.JSONObject;

/**
 * 实时心电图
 */

public class RealTimeECGHandle extends Handle {

    public RealTimeECGHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            JSONObject object = new JSONObject(mResult.getCustomContent());
            // Both keys must be present; if either is missing, the exception is caught and nothing
            // is posted.
            createMessage(object.getString("m_id"), object.getString("realtimeEcg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMessage(String mId, String realtimeEcg) {
        // The realtimeEcg value becomes the message's mRealECGTime.
        RealTimeECGPushMessage message = new RealTimeECGPushMessage(mId, realtimeEcg);
        message.setNotify(mNotify);
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
