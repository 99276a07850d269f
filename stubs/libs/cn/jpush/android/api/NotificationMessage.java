package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK (vendor push service, not served): a notification message; its
 * extras are the JSON text the sender attached.
 */
public class NotificationMessage implements Serializable {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
