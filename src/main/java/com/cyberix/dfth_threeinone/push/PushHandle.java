/*
 * Routes push messages posted on the default EventBus to app-side reactions. start registers a
 * lazily created singleton, and destroy unregisters it, so the two calls must be paired. In
 * between, onMessageEvent runs on the main thread, keeps only "dfth_push_message_event" events and
 * dispatches on the message subclass. Most handlers repost a new named event carrying the message,
 * a params map or a stored ECG result. The others change shared state: the SDK upload frequency,
 * or the private config of the device that is measuring.
 */
package com.cyberix.dfth_threeinone.push;

import android.content.Context;
import android.util.Log;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.push.model.AlertDialogMessage;
import com.elrinex.push.model.DfthPushMessage;
import com.elrinex.push.model.DoctorAnalysisPushMessage;
import com.elrinex.push.model.EmergencyPrivatePushMessage;
import com.elrinex.push.model.FriendSharePushMessage;
import com.elrinex.push.model.IMMessagePushMessage;
import com.elrinex.push.model.RealTimeECGPushMessage;
import com.elrinex.push.model.WxShareBindSuccessPushMessage;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushHandle {

    /**
     * Created on first use by getHandle, so start and destroy act on the same subscriber.
     */
    private static PushHandle sHandle;
    private PushHandle() {}
    private static PushHandle getHandle() {
        if (sHandle == null) {
            sHandle = new PushHandle();
        }
        return sHandle;
    }

    /**
     * EventBus throws if this subscriber is registered again before destroy.
     */
    public static void start(Context context) {
        EventBus.getDefault().register(getHandle());
    }

    public static void destroy() {
        EventBus.getDefault().unregister(getHandle());
    }

    /**
     * Delivered on the main thread, so every handler below runs there, including the database
     * lookup in doDoctorAnalysis.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DfthMessageEvent event) {
        // Events with other names are ignored; the cast assumes this event's data is a
        // DfthPushMessage.
        if (event.getEventName().equals("dfth_push_message_event")) {
            DfthPushMessage message = (DfthPushMessage) event.getData();
            // The first matching type wins; message types not listed here are dropped.
            if (message instanceof DoctorAnalysisPushMessage) {
                doDoctorAnalysis((DoctorAnalysisPushMessage)message);
            } else if (message instanceof FriendSharePushMessage) {
                doFriendShare((FriendSharePushMessage)message);
            } else if (message instanceof EmergencyPrivatePushMessage) {
                doPrivateConfig((EmergencyPrivatePushMessage)message);
            } else if (message instanceof WxShareBindSuccessPushMessage) {
                doWxShare((WxShareBindSuccessPushMessage)message);
            } else if (message instanceof RealTimeECGPushMessage) {
                doRealTimeECG((RealTimeECGPushMessage)message);
            } else if (message instanceof AlertDialogMessage) {
                doAlertMessage((AlertDialogMessage)message);
            } else if (message instanceof IMMessagePushMessage) {
                doImMessage((IMMessagePushMessage)message);
            }
        }

    }

    private void doImMessage(IMMessagePushMessage message) {
        EventBus.getDefault().post(DfthMessageEvent.create("im_message_event", message));
    }

    /**
     * Only two cases act: a notified type-0 alert opens its extra content as a web URL, and a
     * non-notified type-2 alert opens it in a message dialog.
     */
    private void doAlertMessage(AlertDialogMessage message) {
        if (message.isNotify()) {
            if (message.getType() == 0) {
                Map<String, String> params = new HashMap<>();
                params.put("start_url", message.getExtraContent());
                params.put("title", "");
                EventBus.getDefault().post(DfthMessageEvent.create("push_open_web_url", params));
            }
        } else {
            if (message.getType() == 2) {
                EventBus.getDefault().post(DfthMessageEvent.create("push_open_message_dialog", message.getExtraContent()));
            }
        }
    }

    /**
     * Acts only when the pushed id equals the default user's id.
     */
    private void doRealTimeECG(RealTimeECGPushMessage message) {
        if (UserManager.getInstance().getDefaultUserId().equals(message.getId())) {
            Log.e(ThreeInOneApplication.class.getSimpleName(), "pushMessage-->"+message.mRealECGTime);
           // A time of "0" sets the global upload frequency to -1, and any other number sets it to
           // 1 ("15" gives 1). Non-numeric text makes parseInt throw.
           SdkApp.UPLOAD_FREQ = Integer.parseInt(message.mRealECGTime) == 0 ? -1 : 1;
        }
    }

    /**
     * Only the event name is posted; the message itself is not forwarded.
     */
    private void doWxShare(WxShareBindSuccessPushMessage message) {
        EventBus.getDefault().post(DfthMessageEvent.create("wx_share_push_message"));
    }

    /**
     * Only notified messages are forwarded; id and type are put into a string map, so type 3
     * becomes "3".
     */
    private void doFriendShare(FriendSharePushMessage message) {
        if (message.isNotify()) {
            Map<String, String> params = new HashMap<>();
            String id = message.getId();
            int type = message.getType();
            params.put("id", id);
            params.put("type", type + "");
            EventBus.getDefault().post(DfthMessageEvent.create("apply_friend_push_message", params));
        }
    }

    /**
     * Applies a non-null config only when the device currently measuring is an ECG device; the
     * cast assumes its params config is an ECGParamsConfig.
     */
    private void doPrivateConfig(EmergencyPrivatePushMessage message) {
        EmergencyPrivateConfig config = message.getConfig();
        if (config != null) {
            DfthDevice device = DfthDeviceManager.getInstance().existsHaveMeasuringDevice();
            if (device != null && device instanceof DfthECGDevice) {
                ((ECGParamsConfig)((DfthECGDevice)device).getParamsConfig()).setPrivateConfig(config);
            }
        }
    }

    /**
     * Both branches look up the stored ECG result by the pushed eid and post it only if it is
     * found; the notify flag picks the event name.
     */
    private void doDoctorAnalysis(DoctorAnalysisPushMessage message) {
        if (message.isNotify()) {
            String eid = message.getEid();
            ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
            if (result != null) {
                EventBus.getDefault().post(DfthMessageEvent.create("push_update_detail_notify", result));
            }
        } else {
            String eid = message.getEid();
            ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
            if (result != null) {
                //如果存在更新
                EventBus.getDefault().post(DfthMessageEvent.create("push_update_detail", result));
            }
        }

    }


}
