package com.elrinex.push.utils;

import com.elrinex.push.DfthPushResult;
import com.elrinex.sdk.DfthSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushConstant {
    public static final int UNKOWN = 0;
    public static final int DOCTOR_ANALYSIS_TYPE = 1;
    public static final int DOCTOR_ANALYSIS_TYPE_2 = 2;
    public static final int FRIEND_INVITE = 3;
    public static final int FRIEND_AGREE = 4;
    public static final int FRIEND_DISAGREE = 5;
    public static final int EMERGENCY_CONFIG = 10;
    public static final int WX_SHARE_BIND = 11;
    public static final int WATCH_BIND = 12;
    public static final int REAL_TIME_ECG = 14;
    public static final int ALERT_MESSAGE = 15;
    public static final int IM_MESSAGE = 16;

    /**
     * Returns the "type" field of the custom content. Returns UNKOWN for null input, unparsable
     * JSON or a missing field.
     */
    public static int getTypeByDfthPushResult(DfthPushResult result) {
        if (result == null){
            return UNKOWN;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result.getCustomContent());
            int type = jsonObject.getInt("type");

            // Both doctor-analysis types require a data.eid field. A missing field also falls
            // through to UNKOWN.
            if (type == DOCTOR_ANALYSIS_TYPE || type == DOCTOR_ANALYSIS_TYPE_2){
                JSONObject data = jsonObject.getJSONObject("data");
                String eid = data.getString("eid");
                // the analysis result must already be stored locally
                if (DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid) == null){
                    return UNKOWN;
                }
            }
            return type;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return UNKOWN;
    }
}
