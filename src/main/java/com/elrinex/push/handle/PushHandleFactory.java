package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.DfthPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandleFactory {

    /**
     * Returns null for null custom content, bad JSON, a missing type, or an unlisted type: 0 or
     * below, 6 to 9, 13, or 17 and above.
     */
    public static Handle create(DfthPushResult result, boolean notify) {
        if (result.getCustomContent() == null) return null;
        try {
            JSONObject object = new JSONObject(result.getCustomContent());
            if (object.has("type")) {
                // getInt also accepts a numeric string such as "3". A non-numeric value throws
                // JSONException and yields null.
                int type = object.getInt("type");
                // Checked first, so with processing off, types 1, 2 and 16 get a generic message
                // with only tx id, title and content.
                if ((!DfthPushManager.getConfig().isDoProcess() && type == 1)
                        || (!DfthPushManager.getConfig().isDoProcess() && type == 2)
                        || (!DfthPushManager.getConfig().isDoProcess() && type == 16)) {
                    return new Handle(result, notify) {
                        @Override
                        public void handle() {
                            DfthPushMessage message = new DfthPushMessage();
                            message.setNotify(mNotify);
                            message.setTxId(mResult.getTxId());
                            message.setTitle(mResult.getTitle());
                            message.setContent(mResult.getContent());
                            postEvent(DfthPushEvent.MESSAGE_EVENT, message);
                        }
                    };
                } else if (type == 1 || type == 2) {
                    return new DoctorAnalysisHandle(result, notify);
                } else if (type >= 3 && type <= 5) {
                    return new FriendShareHandle(result, notify);
                } else if (type == 10) {
                    return new EmergencyHandle(result, notify);
                } else if (type == 11) {
                    return new WxShareBindSuccessHandle(result, notify);
                } else if (type == 12) {
                    return new WacthUserBindSuccessHandle(result, notify);
                } else if (type == 14) {
                    return new RealTimeECGHandle(result, notify);
                } else if (type == 15) {
                    return new AlertMessageHandle(result, notify);
                } else if (type == 16) {
                    return new ImMessageHandle(result, notify);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
