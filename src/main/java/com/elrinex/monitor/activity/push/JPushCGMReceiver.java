/*
 * Receives JPush callbacks. Custom messages are ignored. An arriving notification whose JSON
 * extras carry type "2" or "3" posts a "push_update_list" event on the default EventBus. Tapping
 * any notification opens the splash screen.
 */
package com.elrinex.monitor.activity.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.elrinex.monitor.activity.model.bean.JPushExtraBean;
import com.elrinex.monitor.activity.view.common.activity.SplashActivity;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.google.gson.Gson;
import com.pellefen.common.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class JPushCGMReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage message) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.i("onNotifyMessageArrived - " + message.toString());
        String extra = message.notificationExtras;
        // Any exception from parsing the extras or reading the type falls into the empty catch, so
        // malformed or unexpected extras are dropped without an event.
        try {
            if (!TextUtils.isEmpty(extra)) {
                Gson gson = new Gson();
                JPushExtraBean bean = gson.fromJson(extra, JPushExtraBean.class);
                // Only types "2" and "3" trigger the refresh event; any other type, or a missing
                // one, does nothing.
                if ("2".equals(bean.getType()) || "3".equals(bean.getType())) {
                    EventBus.getDefault().post(DfthMessageEvent.create("push_update_list"));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtils.i("onNotifyMessageOpened");
        Intent intent = new Intent(context, SplashActivity.class);  //自定义打开的界面
        // NEW_TASK is required because the receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
