/*
 * Shows push results as system notifications and routes taps on them back to an activity. notify
 * builds a notification whose tap intent is a broadcast with the action package name plus
 * PUSH_ACTION, carrying the DfthPushResult under package name plus PUSH_CONTENT. onReceive catches
 * that broadcast, maps the result to a type with PushConstant.getTypeByDfthPushResult, asks the
 * push config for that type's activity and starts it with the same extra. Both sides build their
 * keys from DfthPushManager.getConfig(), so the config must be set before either runs.
 */
package com.elrinex.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.utils.PushConstant;

public class DfthNotification extends BroadcastReceiver{
    /**
     * Registered once by getChannelId; on Android O and later the same id is passed to the
     * builder.
     */
    private static final String CHANNEL_ID = "dfth_notify_channel";
    /**
     * Suffixes appended to the app's package name to form the broadcast action and the extra key;
     * the sender and the receiver must build them the same way.
     */
    public static final String PUSH_ACTION = "_push_action";
    public static final String PUSH_CONTENT = "_push_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reacts only to the tap broadcast built in notify; other actions are ignored.
        if (intent.getAction().equals(DfthPushManager.getConfig().getPackageName()+PUSH_ACTION)){
            DfthPushResult result = (DfthPushResult) intent.getSerializableExtra(DfthPushManager.getConfig().getPackageName()+ PUSH_CONTENT);
            int type = PushConstant.getTypeByDfthPushResult(result);
            // The type picks the target activity class; an unknown or unparsable result maps to
            // UNKOWN (0) and gets whatever class the config returns for that value.
            Class clazz = DfthPushManager.getConfig().getJumpActivity(type);
            Intent jumIntent = new Intent(context,clazz);
            // Needed because a receiver's context is not an activity, so the started activity must
            // run in its own task.
            jumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            jumIntent.putExtra(DfthPushManager.getConfig().getPackageName()+ PUSH_CONTENT,result);
            context.startActivity(jumIntent);
        }
    }

    private static String getChannelId(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationManager notificationManager = getNotificationManager(context);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);

            // The channel is created only when the system has none with this id, so repeat calls
            // reuse the existing one.
            if (notificationChannel == null) {

                notificationChannel = new NotificationChannel(CHANNEL_ID, "接收系统消息", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("获取最新的消息内容");

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return CHANNEL_ID;
    }

    public static void notify(Context context, DfthPushResult result) {

        // The return value is unused; the call only makes sure the channel exists before posting.
        getChannelId(context);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Android O and later need a channel and FLAG_IMMUTABLE; older versions use the compat
        // builder without a channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            builder.setContentTitle(result.getTitle());
            builder.setContentText(result.getContent());
            builder.setSmallIcon(DfthPushManager.getConfig().getAppIcon());
            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            builder.setSound(soundUri);
            Intent intent = new Intent(DfthPushManager.getConfig().getPackageName()+PUSH_ACTION);
            // Limits delivery of the tap broadcast to this app's own package.
            intent.setPackage(DfthPushManager.getConfig().getPackageName());
            intent.putExtra(DfthPushManager.getConfig().getPackageName()+ PUSH_CONTENT,result);
            // The fixed request code 100 with FLAG_UPDATE_CURRENT means every notification shares
            // one PendingIntent, and its extras are replaced by the latest result.
            PendingIntent pi = PendingIntent.getBroadcast(context,100,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pi);
            Notification notification = builder.build();
            // The fixed id 100 makes a new notification replace the one still shown, so only the
            // latest push is visible.
            getNotificationManager(context).notify(100, notification);
        }else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(result.getTitle());
            builder.setContentText(result.getContent());
            builder.setSmallIcon(DfthPushManager.getConfig().getAppIcon());
            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            builder.setSound(soundUri);
            Intent intent = new Intent(DfthPushManager.getConfig().getPackageName()+PUSH_ACTION);
            intent.setPackage(DfthPushManager.getConfig().getPackageName());
            intent.putExtra(DfthPushManager.getConfig().getPackageName()+ PUSH_CONTENT,result);
            PendingIntent pi = PendingIntent.getBroadcast(context,100,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification notification = builder.build();
            getNotificationManager(context).notify(100, notification);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
