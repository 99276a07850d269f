package com.cyberix.dfth_threeinone.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrinex.sdk.event.DfthMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The alarm set when a 24-hour measurement starts (one day and a minute later): tells the home
 * screen that the measurement time is over.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("Action.Alarm".equals(intent.getAction())) {
            EventBus.getDefault().post(DfthMessageEvent.create("alarm_24_hour_end"));
        }
    }
}
