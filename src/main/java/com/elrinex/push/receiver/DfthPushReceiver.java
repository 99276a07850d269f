/*
 * Turns push-service callbacks for registration, unregistration, tag changes and text messages
 * into DfthMessageEvent objects and posts them on the default EventBus, so subscribers learn each
 * outcome without holding this receiver. Each result callback maps an error code of 0 to success
 * and any other code to failure; the notification click and show callbacks do nothing.
 */
package com.elrinex.push.receiver;

import android.content.Context;
import android.util.Log;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：推送接收器
 */

public class DfthPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // Nothing is posted when either the context or the register result is null, so subscribers
        // receive no failure event in that case.
        if (context != null && xgPushRegisterResult != null) {
            boolean isSuccess = false;
            // Only code 0 counts as success: a code of 0 posts true, while a code such as -1 posts
            // false.
            if(errorCode == 0) {
                isSuccess = true;
            }
            Log.e("dfthPush", "register_success");
            DfthMessageEvent registerEvent = DfthMessageEvent.create(DfthPushEvent.XG_REGISTER_EVENT, isSuccess);
            EventBus.getDefault().post(registerEvent);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if(context != null) {
            boolean isSuccess = false;
            if(errorCode == 0) {
                isSuccess = true;
            }
            DfthMessageEvent unRegisterEvent = DfthMessageEvent.create(DfthPushEvent.XG_UNREGISTER_EVENT, isSuccess);
            EventBus.getDefault().post(unRegisterEvent);
        }
    }

    /**
     * The tag name is not forwarded; subscribers only learn whether the set-tag call succeeded.
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if(context != null) {
            boolean isSuccess = false;
            if(errorCode == 0) {
                isSuccess = true;
            }
            Log.e("dfthPush", "set_tag_success");
            DfthMessageEvent setTagEvent = DfthMessageEvent.create(DfthPushEvent.XG_SET_TAG_EVENT, isSuccess);
            EventBus.getDefault().post(setTagEvent);
        }
    }

    /**
     * Follows the same pattern as setting a tag: the tag name is dropped and only the success flag
     * is posted.
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if(context != null) {
            boolean isSuccess = false;
            if(errorCode == 0) {
                isSuccess = true;
            }
            DfthMessageEvent deleteTagEvent = DfthMessageEvent.create(DfthPushEvent.XG_DELETE_TAG_EVENT, isSuccess);
            EventBus.getDefault().post(deleteTagEvent);
        }
    }

    /**
     * Left empty, so notification clicks produce no event.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    /**
     * Messages arriving with a null context are ignored.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        if(context != null) {
            Log.e("dfthPush", "receiver_message");
            try {
                // The custom content must be a JSON object holding a string "txId".
                JSONObject jsonObject = new JSONObject(xgPushTextMessage.getCustomContent());
                String txId = jsonObject.getString("txId");
                // Keeps the raw custom content string alongside the extracted txId, so subscribers
                // can still read other fields from it.
                DfthPushResult dfthPushResult = DfthPushResult.create(xgPushTextMessage.getTitle(), xgPushTextMessage.getContent(), xgPushTextMessage.getCustomContent(), txId);
                DfthMessageEvent messageEvent = DfthMessageEvent.create(DfthPushEvent.XG_MESSAGE_EVENT, dfthPushResult);
                EventBus.getDefault().post(messageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
