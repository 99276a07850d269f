package com.elrinex.push.service;

import android.content.Context;
import android.util.Log;

import com.elrinex.push.DfthPushResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push SDK callbacks and forwards registration and payload messages to EventBus.
 */
public class GetUReceiver extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e("GTIntentService","onReceiveClientId -> clientid = " + s);
        // Only signals that registration happened. The client id itself is not put in the event.
        DfthMessageEvent event = DfthMessageEvent.create("xg_register_event");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        if (context == null){
            return;
        }

        try {

           // The payload bytes are decoded with the platform default charset.
           JSONObject mJsonObject = new JSONObject(new String(gtTransmitMessage.getPayload()));

           String title = mJsonObject.getString("GTtitle");
           String content = mJsonObject.getString("GTcontent");
           // Title and content are removed so that custom_content holds only the remaining fields,
           // txId included.
           mJsonObject.remove("GTtitle");
           mJsonObject.remove("GTcontent");
           String custom_content = mJsonObject.toString();
           // A missing GTtitle, GTcontent or txId throws JSONException, and the message is dropped
           // without posting an event.
           String txId = mJsonObject.getString("txId");

            DfthMessageEvent event = DfthMessageEvent.create("xg_message_event", DfthPushResult.create(title,content,custom_content,txId));
            EventBus.getDefault().post(event);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("GTIntentService","onReceiveOnlineState -> state = " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
