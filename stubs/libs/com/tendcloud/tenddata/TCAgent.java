package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (vendor service, not served): accepts set-up and
 * events and sends nothing anywhere.
 */
public class TCAgent {
    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, ?> params) {
    }
}
