/*
 * Answers whether the app may show notifications and opens system settings pages where the user
 * can change permissions or auto-start.
 */
package com.elrinex.monitor.activity.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.elrinex.monitor.activity.ThreeInOneApplication;

/**
 * 通知权限与系统设置页
 */
public class PermissionUtil {

    /**
     * Android 13起需有通知的运行时权限，且通知未被关闭
     */
    public static boolean checkNotifyPermission() {
        Context context = ThreeInOneApplication.getContext();
        // On Android 13 and later, a missing POST_NOTIFICATIONS grant returns false without
        // further checks; on earlier versions only the user's notification switch decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 本应用的系统设置详情页
     */
    public static Intent getPermissionSettingPageIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", ThreeInOneApplication.getContext().getPackageName(), null));
        // NEW_TASK lets this intent be started from a non-activity context as well as from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 打开小米的自启动管理，没有时打开本应用的设置详情页
     */
    public static void openAutoStartSettings(Activity activity) {
        Intent intent = new Intent();
        // Names an explicit auto-start management component. Where it does not exist,
        // startActivity throws ActivityNotFoundException, which is caught below, and the app's own
        // settings page opens instead.
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(getPermissionSettingPageIntent());
        }
    }
}
