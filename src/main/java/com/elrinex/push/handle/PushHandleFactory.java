/*
 * Chooses a handler for a push result by the integer type in its custom JSON. It returns null when
 * the content is null, is not valid JSON, has no type, or has a type with no handler, so callers
 * must check for null before calling handle().
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.DfthPushMessage;
import com.elrinex.push.utils.PushConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandleFactory {

    public static Handle create(DfthPushResult result, boolean notify) {
        // A null custom content returns no handler without any parsing.
        if (result.getCustomContent() == null) return null;
        try {
            JSONObject object = new JSONObject(result.getCustomContent());
            if (object.has("type")) {
                // getInt throws JSONException for a non-numeric type, and the catch turns that
                // into a null return.
                int type = object.getInt("type");
                // Checked first, so with processing off, the doctor-analysis and IM types get a
                // generic message with only tx id, title and content.
                if ((!DfthPushManager.getConfig().isDoProcess() && type == PushConstant.DOCTOR_ANALYSIS_TYPE)
                        || (!DfthPushManager.getConfig().isDoProcess() && type == PushConstant.DOCTOR_ANALYSIS_TYPE_2)
                        || (!DfthPushManager.getConfig().isDoProcess() && type == PushConstant.IM_MESSAGE)) {
                    // This anonymous Handle posts a plain DfthPushMessage through the base
                    // postEvent, so the usual notification rules still apply.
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
                } else if (type == PushConstant.DOCTOR_ANALYSIS_TYPE || type == PushConstant.DOCTOR_ANALYSIS_TYPE_2) {
                    return new DoctorAnalysisHandle(result, notify);
                } else if (type >= PushConstant.FRIEND_INVITE && type <= PushConstant.FRIEND_DISAGREE) {
                    return new FriendShareHandle(result, notify);
                } else if (type == PushConstant.EMERGENCY_CONFIG) {
                    return new EmergencyHandle(result, notify);
                } else if (type == PushConstant.WX_SHARE_BIND) {
                    return new WxShareBindSuccessHandle(result, notify);
                } else if (type == PushConstant.WATCH_BIND) {
                    return new WacthUserBindSuccessHandle(result, notify);
                } else if (type == PushConstant.REAL_TIME_ECG) {
                    return new RealTimeECGHandle(result, notify);
                } else if (type == PushConstant.ALERT_MESSAGE) {
                    return new AlertMessageHandle(result, notify);
                } else if (type == PushConstant.IM_MESSAGE) {
                    return new ImMessageHandle(result, notify);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
