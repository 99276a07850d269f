/*
 * Receives callbacks from the push SDK service and turns them into EventBus events. A new client
 * id posts XG_REGISTER_EVENT. A pass-through message is parsed as JSON into a DfthPushResult and
 * posted with XG_MESSAGE_EVENT. The other callbacks only log or do nothing.
 */
package com.elrinex.push.service;

import android.content.Context;
import android.util.Log;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushResult;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUReceiver extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService","onReceiveClientId -> clientid = " + clientId);
        // The event carries no client id; the id only reaches the log.
        DfthMessageEvent event = DfthMessageEvent.create(DfthPushEvent.XG_REGISTER_EVENT);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        // Without a context the payload is dropped and no event is posted.
        if (context == null){
            return;
        }

        try {

           // The payload bytes are decoded with the platform default charset.
           JSONObject jsonObject = new JSONObject(new String(gtTransmitMessage.getPayload()));

           String title = jsonObject.getString("GTtitle");
           String content = jsonObject.getString("GTcontent");
           // Title and content are taken out so the custom content keeps only the other fields;
           // for example {"GTtitle":"A","GTcontent":"B","txId":"7","type":3} gives title A,
           // content B and custom content holding just txId and type.
           jsonObject.remove("GTtitle");
           jsonObject.remove("GTcontent");
           String custom_content = jsonObject.toString();
           // txId is read after the removal and stays in the custom content; if GTtitle, GTcontent
           // or txId is missing, the JSONException is printed and nothing is posted.
           String txId = jsonObject.getString("txId");

            DfthMessageEvent event = DfthMessageEvent.create(DfthPushEvent.XG_MESSAGE_EVENT, DfthPushResult.create(title,content,custom_content,txId));
            EventBus.getDefault().post(event);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService","onReceiveOnlineState -> state = " + online);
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
