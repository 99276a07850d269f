/*
 * Helpers for the update flow: screen size from the SDK's stored context, readable sizes, and the
 * on-disk path of a downloaded APK keyed by version code and name. That same path is used to
 * check, delete and install the file. installAPk has two routes. When DfthUpdateSdk.sSlientInstall
 * is set, it creates a PackageInstaller session, copies the file in and commits it. Otherwise it
 * hands the file to the system installer through a FileProvider URI, first asking the user to
 * allow unknown sources if the app may not request installs.
 */
package com.elrinex.update.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.update.DfthUpdateCode;
import com.elrinex.update.DfthUpdateSdk;
import com.elrinex.update.UpdateListener;
import com.elrinex.update.dialog.PermissionDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 工具类
 */
public class DfthUpdateUtils {
    /**
     * 获取手机屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        // Requires DfthUpdateSdk.sContext to be set, and reads the default display's metrics in
        // pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) DfthUpdateSdk.sContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取手机屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        // Same lookup as getScreenHeight, returning the width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) DfthUpdateSdk.sContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Works on whole kilobytes: leftover bytes under 1 KB are dropped, then the KB beyond whole
     * megabytes become a fraction. For 3,670,016 bytes, KB is 3584, MB is 3 and LeftKB is 512/1024
     * = 0.5, giving "3.50MB".
     */
    public static String getMBSize(long fileSize) {
        long KB = fileSize / 1024;
        long MB = KB / 1024;
        float LeftKB = KB % 1024 * 1.0f / 1024;
        return String.format("%.2fMB", MB + LeftKB);
    }

    /**
     * For versionCode 12 and versionName "1.2.0" the path is UPDATE_PATH/12-1.2.0.apk.
     * isExistsApk, checkFileCorrect and both install routes derive their file from this, so
     * changing the format changes which file they find.
     */
    public static String getApkFileName(int versionCode, String versionName) {
        return FileUtils.UPDATE_PATH + File.separator + versionCode + "-" + versionName + ".apk";
    }

    /**
     * Checks presence only, not size, so a partial download also returns true unless
     * checkFileCorrect has removed it.
     */
    public static boolean isExistsApk(int versionCode, String versionName) {
        String fileName = getApkFileName(versionCode, versionName);
        File apkFile = new File(fileName);
        return apkFile.exists();
    }

    /**
     * 检查apk文件是否完整，如果不完整，则删除，以便开始下载
     *
     * @param fileLength
     * @param versionCode
     * @param versionName
     */
    public static void checkFileCorrect(long fileLength, int versionCode, String versionName) {
        String fileName = getApkFileName(versionCode, versionName);
        File apkFile = new File(fileName);
        // A missing file also reaches delete, which then just returns false. A file of exactly
        // fileLength bytes is kept.
        if (!apkFile.exists() || apkFile.length() != fileLength) {
            apkFile.delete();
        }
    }

    /**
     * Request code for opening the unknown-sources settings screen, so the result can be matched
     * when it returns to the Activity.
     */
    public static final int REQUEST_CODE_APP_INSTALL = 1101;

    /**
     * Target of the PendingIntent that receives the session commit result.
     */
    public static class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private static int createSession(PackageInstaller packageInstaller, PackageInstaller.SessionParams sessionParams) {
        // -1 marks a session that could not be created, and slientInstallApk checks for it before
        // copying.
        int sessionId = -1;
        try {
            sessionId = packageInstaller.createSession(sessionParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    private static boolean copyInstallFile(PackageInstaller packageInstaller, int sessionId, String apkPath) {
        InputStream in = null;
        OutputStream out = null;
        PackageInstaller.Session session = null;
        boolean isSuccess = false;
        try {
            File apkFile = new File(apkPath);
            session = packageInstaller.openSession(sessionId);
            // The declared length lets the installer size the write, and the fixed entry name
            // means the session holds a single base APK.
            out = session.openWrite("base.apk", 0, apkFile.length());
            in = new FileInputStream(apkFile);
            int c;
            byte[] buffer = new byte[65535];
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            // fsync pushes the written bytes to storage before the session is committed, and
            // isSuccess is set only after it returns.
            session.fsync(out);
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // All three are closed even on failure; execInstallCommand later reopens the session
            // by the same id.
            IOUtils.closeSlient(in);
            IOUtils.closeSlient(out);
            IOUtils.closeSlient(session);
        }
        return isSuccess;
    }

    private static void execInstallCommand(Context context, PackageInstaller packageInstaller, int sessionId) {
        PackageInstaller.Session session = null;
        try {
            session = packageInstaller.openSession(sessionId);
            Intent intent = new Intent(context, InstallResultReceiver.class);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every install,
            // so the commit result is broadcast to InstallResultReceiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(session);
        }
    }

    private static void slientInstallApk(Context context, int versionCode, String versionName, UpdateListener listener) {
        String apkPath = getApkFileName(versionCode, versionName);
        File apkFile = new File(apkPath);
        //静默安装代码
        PackageManager pm = context.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        sessionParams.setSize(apkFile.length());
        int sessionId = createSession(packageInstaller, sessionParams);
        // The copy runs only for a valid id and the commit only after a complete copy. Otherwise
        // the listener gets UPDATE_FAILED.
        if (sessionId != -1 && copyInstallFile(packageInstaller, sessionId, apkPath)) {
            execInstallCommand(context, packageInstaller, sessionId);
        } else if (listener != null) {
            listener.onUpdateResponse(DfthUpdateCode.UPDATE_FAILED, "");
        }
    }

    /**
     * 安装apk
     *
     * @param context
     * @param versionCode apk版本号
     * @param versionName apk版本名称
     */
    public static void installAPk(Context context, int versionCode, String versionName, UpdateListener listener) {
        // Silent mode skips the install-permission check and the dialog entirely.
        if (DfthUpdateSdk.sSlientInstall) {
            slientInstallApk(context, versionCode, versionName, listener);
            return;
        }

        String apkPath = getApkFileName(versionCode, versionName);
        File file = new File(apkPath);
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        // When the app may request installs, the file is shared as a content URI whose authority
        // is the package name plus ".fileprovider", which must match the FileProvider declared for
        // the app.
        if (context.getPackageManager().canRequestPackageInstalls()) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            // 给目标应用一个临时授权
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            // Otherwise a permission dialog is shown on the main thread. Confirming opens the
            // unknown-sources settings for this package, and cancelling reports UPDATE_QUIT_APP.
            DispatchUtils.performMainThread(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    PermissionDialog dialog = new PermissionDialog(context);
                    dialog.setUpdateDialogListener(new PermissionDialog.UpdateDialogListener() {
                        @Override
                        public void onConfirm() {
                            Uri packageURI = Uri.parse("package:" + context.getApplicationContext().getPackageName());
                            // The cast on the next line requires context to be an Activity, and
                            // the result comes back under REQUEST_CODE_APP_INSTALL.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
                        }

                        @Override
                        public void onCancel() {
                            if (listener != null) {
                                listener.onUpdateResponse(DfthUpdateCode.UPDATE_QUIT_APP, "");
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
