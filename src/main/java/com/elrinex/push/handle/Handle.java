/*
 * Base for push handlers: it holds the stored push result and the tap flag, and supplies the
 * shared postEvent step.
 */
package com.elrinex.push.handle;

import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.DfthPushMessage;
import com.elrinex.push.notification.DfthNotification;
import com.elrinex.sdk.event.DfthMessageEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class Handle {

    protected final DfthPushResult mResult;

    /**
     * True when dispatched from a tapped notification, false for a push that has just been
     * received.
     */
    protected final boolean mNotify;

    public Handle(DfthPushResult result, boolean notify) {
        mResult = result;
        mNotify = notify;
    }

    public abstract void handle();

    protected void postEvent(String eventName, DfthPushMessage pushMessage) {
        // Shows a system notification only for new pushes, and only when foreground notifying is
        // on or the app is in the background; the event is posted in every case.
        if (!mNotify && (DfthPushManager.getConfig().getForeGroundNotify() ||
                ! DfthPushManager.isAlive())) {
            DfthNotification.notify(DfthPushManager.getContext(), mResult);
        }
        DfthMessageEvent event = DfthMessageEvent.create(eventName, pushMessage);
        EventBus.getDefault().post(event);
    }

}
