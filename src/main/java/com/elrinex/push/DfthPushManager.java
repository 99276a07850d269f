/*
 * Static facade over one manager instance that starts the push SDK, binds the signed-in user's id
 * as the push alias and passes incoming pushes to a handler. initPush must run before any other
 * static method, because each of them dereferences sManager. The constructor subscribes the
 * instance to EventBus, so SDK events arrive at onMessageEvent on the main thread. A message
 * reaches PushHandleFactory only if its tx id has not been seen before. Activity start and stop
 * calls set mIsAlive, which handlers read to decide whether to show a system notification.
 */
package com.elrinex.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elrinex.push.handle.Handle;
import com.elrinex.push.handle.PushHandleFactory;
import com.elrinex.push.notification.DfthNotification;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DfthPushManager {

    /**
     * True between onActivityStart and onActivityStop, or after setKeepAlive; handlers treat false
     * as meaning the app is in the background.
     */
    private boolean mIsAlive;

    private static DfthPushManager sManager;

    /**
     * Set by the SDK's register event and cleared by its unregister event; isRegisterSuccess
     * reports it.
     */
    private boolean mRegister;

    /**
     * Kept so the alias can be bound again after the SDK registers or the network changes, and
     * unbound later.
     */
    private String mUserId;

    private DfthPushConfig mConfig;

    private Context mContext;

    private DfthPushManager(Context context, DfthPushConfig config) {
        mContext = context;
        mConfig = config;
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
            @Override
            public void log(String message) {
                Log.e(DfthPushManager.class.getSimpleName(), message);
            }
        });
        // Without this registration, onMessageEvent receives no SDK events; each call to initPush
        // creates and registers a new instance.
        EventBus.getDefault().register(this);
    }

    public static void initPush(Context context, DfthPushConfig config) {
        sManager = new DfthPushManager(context, config);
    }

    /**
     * The id is stored even when binding is turned off or the SDK is not ready yet, so the
     * register and network events can bind it later.
     */
    public static void register(String userId) {
        sManager.mUserId = userId;
        if (sManager.mConfig.isGeTuiService()) {
            PushManager.getInstance().bindAlias(sManager.mContext, userId);
        }
    }

    public static void unRegister() {
        if (sManager.mConfig.isGeTuiService()) {
            PushManager.getInstance().unBindAlias(sManager.mContext, sManager.mUserId, true);
        }
        sManager.mUserId = null;
    }

    /**
     * Handles a notification tap: the result read from the extra keyed by packageName +
     * PUSH_CONTENT is dispatched with notify set to true, so handlers do not raise another system
     * notification.
     */
    public static void setNewIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra(getManager().mConfig.getPackageName() + DfthNotification.PUSH_CONTENT)) {
            DfthPushResult result = (DfthPushResult) intent.getSerializableExtra(getManager().mConfig.getPackageName() + DfthNotification.PUSH_CONTENT);
            Handle handle = PushHandleFactory.create(result, true);
            if (handle != null) {
                handle.handle();
            }
        }
    }

    public static boolean isRegisterSuccess() {
        return sManager.mRegister;
    }

    private static DfthPushManager getManager() { return sManager; }

    public static void onActivityStart(Activity activity) {
        getManager().mIsAlive = true;
    }

    public static void onActivityStop(Activity activity) {
        getManager().mIsAlive = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DfthMessageEvent event) {
        // A successful register binds any stored user id again, which covers register(userId)
        // calls made before the SDK was ready.
        if (event.getEventName().equals(DfthPushEvent.XG_REGISTER_EVENT)) {
            mRegister = true;
            if (!TextUtils.isEmpty(sManager.mUserId)) {
                register(sManager.mUserId);
            }
        } else if (event.getEventName().equals(DfthPushEvent.XG_UNREGISTER_EVENT)) {
            mRegister = false;
        } else if (event.getEventName().equals(DfthPushEvent.XG_DELETE_TAG_EVENT) || event.getEventName().equals(DfthPushEvent.XG_DELETE_TAG_EVENT)) {

        } else if (event.getEventName().equals(DfthPushEvent.XG_MESSAGE_EVENT)) {
            // Holding the lock keeps the duplicate check and its database write together, so two
            // copies of one message cannot both pass the check.
            synchronized (this) {
                DfthPushResult result = (DfthPushResult) event.getData();
                // isExistsSameMessage also stores the tx id, so the first delivery is handled and
                // later ones with the same tx id are dropped.
                if (!result.isExistsSameMessage()) {
                    Handle handle = PushHandleFactory.create(result, false);
                    if (handle != null) {
                        handle.handle();
                    }
                }
            }
        } else if (event.getEventName().equals(EventName.NETWORK_CHANGED_EVENT)) {
            // A network change retries the alias binding for a stored user.
            if (!TextUtils.isEmpty(sManager.mUserId)) {
                register(sManager.mUserId);
            }
        }
    }

    public static void cancelCurrentNotify() {
        // Cancels only the notification with id 100.
        DfthNotification.getNotificationManager(sManager.mContext).cancel(100);
    }

    public static Context getContext() {
        return sManager.mContext;
    }

    public static DfthPushConfig getConfig() {
        return getManager().mConfig;
    }

    public static boolean isAlive() {
        return getManager().mIsAlive;
    }

    public static void setKeepAlive() {
        getManager().mIsAlive = true;
    }

}
