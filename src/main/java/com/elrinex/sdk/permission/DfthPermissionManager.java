/*
 * Checks and requests Android runtime permissions for an SDK. Each check reads one grant through
 * the shared SdkApp context and compares it with PERMISSION_GRANTED, returning true outright on
 * API levels where that permission does not apply. The assert methods build a list of the
 * permissions these checks report as missing and pass them to an Activity in one
 * requestPermissions call; the Activity receives the result in onRequestPermissionsResult under
 * the given request code. Version gates at API 23, 29, 30, 31 and 33 decide which permission names
 * are checked and requested. Two methods throw DfthPermissionException instead of requesting, and
 * GPS helpers read or write the GPS provider state.
 */
package com.elrinex.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every member is static and the only fields are constants, so no state is kept between calls;
 * each check asks the system for the current grant every time.
 */
public class DfthPermissionManager {
    public static final String READ_PERMISSION = Manifest.permission.READ_CONTACTS;
    public static final String WRITE_PERMISSION = Manifest.permission.WRITE_CONTACTS;
    /**
     * Despite its name, this holds coarse location, since the platform ties Bluetooth LE scanning
     * to location access before API 31.
     */
    public static final String BLUETOOTH_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String BLUETOOTH_FINE_LOCATION_PERMISSION =  Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31, so every check that uses them
     * is gated by isOverAndroidS.
     */
    public static final String BLUETOOTH_SCAN_PERMISSION =  Manifest.permission.BLUETOOTH_SCAN;
    public static final String BLUETOOTH_CONNECT_PERMISSION =  Manifest.permission.BLUETOOTH_CONNECT;
    public static final String STORAGE_READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String WAKE_LOCK = Manifest.permission.WAKE_LOCK;
    //wifi权限
    public static final String WIFI_ACCESS = Manifest.permission.CHANGE_WIFI_STATE;
    //后台定位权限
    public static final String LOCATION_ACCESSS = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

    /**
     * @return 存储空间权限授权
     */
    public static boolean checkStoragePermission() {
        boolean checkPermission;
        // From API 33 the legacy storage permission no longer governs media, so READ_MEDIA_IMAGES
        // alone stands for storage access here. Audio and video grants are not checked, although
        // the assert methods request them together with images.
        if (isOverAndroidT()) {
            checkPermission = SdkApp.getContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            checkPermission = SdkApp.getContext().checkSelfPermission(STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        }
        return checkPermission;
    }

    /**
     * @return 读取联系人权限
     */
    public static boolean checkReadContactsPermission() {
        //检查读取联系人权限
        int readPermissionCheck = SdkApp.getContext().checkSelfPermission(READ_PERMISSION);
        return readPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 写入联系人权限
     */
    public static boolean checkContactsPermission() {
        //检查写入联系人权限
        int permissionCheck = SdkApp.getContext().checkSelfPermission(WRITE_PERMISSION);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 屏保(WAKE_LOCK)权限
     */
    public static boolean checkWakeLock() {
        // WAKE_LOCK is a normal install-time permission, so this reflects whether the manifest
        // declares it rather than any user choice.
        int permissionCheck = SdkApp.getContext().checkSelfPermission(WAKE_LOCK);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkWifiPermission() {
        // CHANGE_WIFI_STATE is also a normal install-time permission, granted when the manifest
        // declares it.
        int permissionCheck = SdkApp.getContext().checkSelfPermission(WIFI_ACCESS);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 当安卓版本大于Q时，判断后台定位权限
     *
     * @return 后台定位权限是否已授权
     */
    public static boolean checkLocationPermission() {
        // Background location is checked only from API 30. Below that the method reports true, so
        // no assert method ever adds it there.
        if (isOverAndroidR()) {
            int permissionCheck = SdkApp.getContext().checkSelfPermission(LOCATION_ACCESSS);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }


    /**
     * @return 蓝牙权限: fine权限
     */
    public static boolean checkBluetoothFinePermission() {
        // Below API 29 fine location counts as granted, so on API 23 to 28 no fine-location
        // request is made.
        if (isOverAndroidQ()) {
            int permissionCheck = SdkApp.getContext().checkSelfPermission(BLUETOOTH_FINE_LOCATION_PERMISSION);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * @return 蓝牙权限: scan权限
     */
    public static boolean checkBluetoothScanPermission() {
        // Below API 31 the scan permission does not exist and is treated as granted.
        if (isOverAndroidS()) {
            int permissionCheck = SdkApp.getContext().checkSelfPermission(BLUETOOTH_SCAN_PERMISSION);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * @return 蓝牙权限: connect权限
     */
    public static boolean checkBluetoothConnectPermission() {
        if (isOverAndroidS()) {
            int permissionCheck = SdkApp.getContext().checkSelfPermission(BLUETOOTH_CONNECT_PERMISSION);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * canScheduleExactAlarms exists only from API 31, and the gate keeps it from being called
     * earlier. Exact alarms need no grant below that level, so the method returns true.
     */
    public static boolean checkAlarmPermission(){
        AlarmManager alarmManager = (AlarmManager) SdkApp.getContext().getSystemService(Context.ALARM_SERVICE);
        if (isOverAndroidS()){
            return  alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * 如果当前未授权会抛异常<br/>
     * 请注意,应该在合适的时机调用这个方法
     */
    public static void assertFactoryPermission() throws DfthPermissionException {
        // Below API 23 permissions are granted at install, so nothing can be missing; every assert
        // and request method returns at once on such devices.
        if (!isOverMarshmallow()) {
            return;
        }
        if (!checkStoragePermission()) {
            // The exception names WRITE_EXTERNAL_STORAGE even on API 33, where the check that
            // failed was READ_MEDIA_IMAGES.
            throw new DfthPermissionException(STORAGE_PERMISSION);
        }
    }

    /**
     * 如果当前未授权会抛异常<br/>
     * 请注意,应该在合适的时机调用这个方法
     */
    public static void assertBluetoothPermission() throws DfthPermissionException {
        if (!isOverMarshmallow()) {
            return;
        }
        // Because checkBluetoothPermission returns true, only the fine-location check below can
        // throw, and only on API 29 and above.
        if (!checkBluetoothPermission()) {
            throw new DfthPermissionException(BLUETOOTH_PERMISSION);
        }
        if (isOverAndroidQ()) {
            if (!checkBluetoothFinePermission()) {
                throw new DfthPermissionException(BLUETOOTH_FINE_LOCATION_PERMISSION);
            }
        }

    }

    /**
     * 根据权限类型返回对应的提示文字
     *
     * @param permission  权限类型
     * @param requestCode 请求参数
     * @return 提示文字，无需提示时为空字符串
     */
    public static String verifyPermission(Context context, String permission, int requestCode) {
        // The requestCode parameter takes no part in choosing the text.
        if (!isOverMarshmallow()) { //23
            return "";
        }
        String noticeDesc = "";
        // Branches are tested in order and only the first one that matches sets the text. Because
        // checkBluetoothPermission always returns true, the four location and Bluetooth branches
        // match only on an equal permission string. The storage, wake-lock and background-location
        // branches also match only on an equal permission string; any other permission gets an
        // empty string. The context must be an Activity, or the cast throws ClassCastException.
        if (permission.equals(BLUETOOTH_PERMISSION) || !checkBluetoothPermission()) {
            ((Activity) context).shouldShowRequestPermissionRationale(BLUETOOTH_PERMISSION);
            // The boolean from shouldShowRequestPermissionRationale is not kept. Only the notice
            // text decides the return value.
            noticeDesc = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || !checkBluetoothPermission()) {
            ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            noticeDesc = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(Manifest.permission.BLUETOOTH_SCAN) || !checkBluetoothPermission()) {
            ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            // For BLUETOOTH_SCAN and BLUETOOTH_CONNECT the rationale query uses
            // ACCESS_FINE_LOCATION, and the user sees the location text.
            noticeDesc = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(Manifest.permission.BLUETOOTH_CONNECT) || !checkBluetoothPermission()) {
            ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            noticeDesc = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(STORAGE_PERMISSION)) {
            ((Activity) context).shouldShowRequestPermissionRationale(STORAGE_PERMISSION);
            // Example: on API 30, verifyPermission(activity, WRITE_EXTERNAL_STORAGE, 1) fails the
            // first four tests, because the strings differ and the negated check is false, so it
            // returns this storage text.
            noticeDesc = "存储空间权限没有打开，请在\"系统设置\"或授权对话框中允许\"存储空间\"权限";
        } else if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
            ((Activity) context).shouldShowRequestPermissionRationale(STORAGE_PERMISSION);
            // On API 33 the images permission is matched here, but the rationale query still names
            // the legacy storage permission.
            noticeDesc = "存储空间权限没有打开，请在\"系统设置\"或授权对话框中允许\"存储空间\"权限";
        } else if (permission.equals(WAKE_LOCK)) {
            ((Activity) context).shouldShowRequestPermissionRationale(WAKE_LOCK);
            noticeDesc = "屏保权限没有打开，请在\"系统设置\"或授权对话框中允许\"屏保权限\"权限";
        } else if (permission.equals(LOCATION_ACCESSS)) {
            ((Activity) context).shouldShowRequestPermissionRationale(LOCATION_ACCESSS);
            // The background-location text is distinct, telling the user to choose the
            // always-allow location option.
            noticeDesc = "位置始终允许权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置始终允许\"权限";
        }
        return noticeDesc;
    }

    /**
     * 通过Activity请求单个权限
     *
     * @param permission 权限类型
     */
    public static void requestPermission(Context context, String permission, int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        // If the context is not an Activity, the request is silently skipped, with no error and no
        // callback.
        Activity usedActivity = null;
        if (context instanceof Activity) {
            usedActivity = (Activity) context;
            // The grant result comes back to this Activity's onRequestPermissionsResult under
            // requestCode.
            usedActivity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * 请求一组权限
     */
    public static void requestPermissions(Activity usedActivity, String[] permissions, int requestCode) {
        if (!isOverMarshmallow()) {//23
            return;
        }
        // Unlike requestPermission, this takes the Activity directly with no type test, so a null
        // activity throws NullPointerException.
        usedActivity.requestPermissions(permissions, requestCode);
    }

    /**
     * 读写通讯录权限,一次性请求两个权限
     *
     * @param requestCodeImport 请求参数
     */

    public static void assertContactsPermission(Context context, int requestCodeImport) {
        if (!isOverMarshmallow()) {
            return;
        }
        // 检查读写通讯录权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        // Only missing permissions are added. Example: read granted, write denied gives a request
        // of just WRITE_CONTACTS; both granted gives an empty array, and no dialog is shown.
        if (!checkReadContactsPermission()) {
            needPermissionList.add(READ_PERMISSION);
        }
        if (!checkContactsPermission()) {
            needPermissionList.add(WRITE_PERMISSION);
        }
        // Copies the list into the String[] form that requestPermissions expects.
        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }
        // The request needs both an Activity and at least one missing permission; otherwise the
        // method ends without asking.
        if (context instanceof Activity && permissionRequest.length > 0) {
            Activity usedActivity = (Activity) context;
            usedActivity.requestPermissions(permissionRequest, requestCodeImport);
        }
    }

    public static void assertExactAlarm(Context context, int requestCode){
        // The gate here is API 33, while checkAlarmPermission consults AlarmManager from API 31.
        // On API 31 and 32, therefore, no settings page is opened.
        if (!isOverAndroidT()){
            return;
        }
        // SCHEDULE_EXACT_ALARM is granted in the system settings, not by a permission request.
        if (context instanceof Activity && !checkAlarmPermission()){
            Activity usedActivity = (Activity) context;
            // Opens the system exact-alarm page for this package. The return arrives in
            // onActivityResult under requestCode, and the grant should then be read again with
            // checkAlarmPermission.
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + usedActivity.getPackageName()));
            usedActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 检查存储空间权限
     */
    public static void assertStoragePermission(Context context, int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        // 检查存储空间，屏保等权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        if (!checkStoragePermission()) {
            // Example: on API 34 with nothing granted, this adds images, audio and video, and the
            // wake-lock check below may add a fourth entry.
            if (isOverAndroidT()) {
                needPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                needPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                needPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                needPermissionList.add(STORAGE_PERMISSION);
            }
        }
        if (!checkWakeLock()) {
            needPermissionList.add(WAKE_LOCK);
        }
        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }
        if (context instanceof Activity && permissionRequest.length > 0) {
            Activity usedActivity = (Activity) context;
            usedActivity.requestPermissions(permissionRequest, requestCode);
        }
    }

    /**
     * The Activity is used without a null or type test, so callers must pass a live Activity.
     */
    public static void assertBluePermission(Activity usedActivity, int requestCode) {
        if (!isOverMarshmallow()) {//小于Android6
            return;
        }
        // 检查蓝牙、位置等权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        // Because checkBluetoothPermission returns true, coarse location is never added. Example:
        // on API 26 every later branch is gated at API 29 or above, so the array stays empty and
        // no request is made.
        if (!checkBluetoothPermission()) {
            needPermissionList.add(BLUETOOTH_PERMISSION);
        }
        if (isOverAndroidQ()) {//Q以上则增加蓝牙Fine位置权限
            if (!checkBluetoothFinePermission()) {
                needPermissionList.add(BLUETOOTH_FINE_LOCATION_PERMISSION);
            }
        }
        // checkBluetoothScanPermission gates on API 31 itself, so the outer test only repeats that
        // level.
        if (isOverAndroidS()) {
            if (!checkBluetoothScanPermission()) {
                needPermissionList.add(BLUETOOTH_SCAN_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothConnectPermission()) {
                needPermissionList.add(BLUETOOTH_CONNECT_PERMISSION);
            }
        }
        // Background location is added on API 30 and above. It is requested only once fine
        // location has been granted, in a later batch than the foreground location permissions.
        if (isOverAndroidR()) {
            if (!checkLocationPermission() && checkBluetoothFinePermission()) {
                needPermissionList.add(LOCATION_ACCESSS);
            }
        }

        // Example: on API 31 with nothing granted, the first call requests fine location, scan and
        // connect, and background location is left out. After fine is granted, a second call
        // requests only ACCESS_BACKGROUND_LOCATION.
        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }

        if (permissionRequest.length > 0) {
            // Logs under the dfth_sdk tag only when a request is actually sent.
            Log.i("dfth_sdk", "requestPermissions");
            usedActivity.requestPermissions(permissionRequest, requestCode);
        }
    }

    /**
     * 检查存储空间、蓝牙、屏保以及后台定位等权限
     */
    public static void assertSdkPermission(Context context, int requestCodeImport) {
        // Combines the storage and Bluetooth sets into one dialog and adds wake lock and
        // background location, so one call may ask for up to nine permissions on API 33 and above.
        if (!isOverMarshmallow()) {
            return;
        }
        // 检查存储空间，屏保，连接蓝牙等权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        if (!checkStoragePermission()) {
            if (isOverAndroidT()) {
                needPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                needPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                needPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                needPermissionList.add(STORAGE_PERMISSION);
            }
        }
        // As in assertBluePermission, this check returns true, so coarse location is never added.
        if (!checkBluetoothPermission()) {
            needPermissionList.add(BLUETOOTH_PERMISSION);
        }
        if (isOverAndroidQ()) {
            if (!checkBluetoothFinePermission()) {
                needPermissionList.add(BLUETOOTH_FINE_LOCATION_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothScanPermission()) {
                needPermissionList.add(BLUETOOTH_SCAN_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothConnectPermission()) {
                needPermissionList.add(BLUETOOTH_CONNECT_PERMISSION);
            }
        }
        if (!checkWakeLock()) {
            needPermissionList.add(WAKE_LOCK);
        }
        // On a first call where fine location is still missing, background location is left out.
        // It joins only on a later call, after fine has been granted.
        if (isOverAndroidR()) {//Android 11添加项
            if (!checkLocationPermission() && checkBluetoothFinePermission()) {
                needPermissionList.add(LOCATION_ACCESSS);
            }
        }

        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }

        // A non-Activity context skips the request entirely, even when permissions are missing.
        if (context instanceof Activity && permissionRequest.length > 0) {
            Activity usedActivity = (Activity) context;
            usedActivity.requestPermissions(permissionRequest, requestCodeImport);
        }
    }

    /**
     * 检查读写通讯录、手机文件夹、以及存储空间等每个版本都要的权限
     */
    public static void assertSdkAndContactsPermission(Context context, int requestCodeImport) {
        // Same steps as assertSdkPermission, plus both contacts permissions and minus background
        // location, which is never requested here.
        if (!isOverMarshmallow()) {
            return;
        }
        // 检查存储空间，屏保，连接蓝牙等权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        if (!checkStoragePermission()) {
            if (isOverAndroidT()) {
                needPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                needPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                needPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                needPermissionList.add(STORAGE_PERMISSION);
            }
        }
        if (!checkBluetoothPermission()) {
            needPermissionList.add(BLUETOOTH_PERMISSION);
        }
        if (isOverAndroidQ()) {
            if (!checkBluetoothFinePermission()) {
                needPermissionList.add(BLUETOOTH_FINE_LOCATION_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothScanPermission()) {
                needPermissionList.add(BLUETOOTH_SCAN_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothConnectPermission()) {
                needPermissionList.add(BLUETOOTH_CONNECT_PERMISSION);
            }
        }
        if (!checkWakeLock()) {
            needPermissionList.add(WAKE_LOCK);
        }
        // Read and write contacts are checked separately, so either one may be requested alone.
        if (!checkReadContactsPermission()) {
            needPermissionList.add(READ_PERMISSION);
        }
        if (!checkContactsPermission()) {
            needPermissionList.add(WRITE_PERMISSION);
        }

        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }

        if (context instanceof Activity && permissionRequest.length > 0) {
            Activity usedActivity = (Activity) context;
            usedActivity.requestPermissions(permissionRequest, requestCodeImport);
        }
    }

    /**
     * 检查读写通讯录、手机文件夹、以及存储空间、打印等权限
     */
    public static void assertSdkAndContactsAndPrintPermission(Context context, int requestCodeImport) {
        // Differs from assertSdkAndContactsPermission in requesting only WRITE_CONTACTS, not
        // READ_CONTACTS, and in adding CHANGE_WIFI_STATE.
        if (!isOverMarshmallow()) {
            return;
        }
        // 检查存储空间，屏保，连接蓝牙等权限的申请权限
        List<String> needPermissionList = new ArrayList<>();
        if (!checkStoragePermission()) {
            if (isOverAndroidT()){
                needPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                needPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                needPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }else {
                needPermissionList.add(STORAGE_PERMISSION);
            }
        }
        if (!checkBluetoothPermission()) {
            needPermissionList.add(BLUETOOTH_PERMISSION);
        }
        if (isOverAndroidQ()) {
            if (!checkBluetoothFinePermission()) {
                needPermissionList.add(BLUETOOTH_FINE_LOCATION_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothScanPermission()) {
                needPermissionList.add(BLUETOOTH_SCAN_PERMISSION);
            }
        }
        if (isOverAndroidS()) {
            if (!checkBluetoothConnectPermission()) {
                needPermissionList.add(BLUETOOTH_CONNECT_PERMISSION);
            }
        }
        if (!checkWakeLock()) {
            needPermissionList.add(WAKE_LOCK);
        }
        if (!checkContactsPermission()) {
            needPermissionList.add(WRITE_PERMISSION);
        }
        // CHANGE_WIFI_STATE is install-time, so it is added only when the manifest lacks it, and
        // the platform grants no such request at runtime.
        if (!checkWifiPermission()) {
            needPermissionList.add(WIFI_ACCESS);
        }

        String[] permissionRequest = new String[needPermissionList.size()];
        for (int i = 0; i < needPermissionList.size(); i++) {
            permissionRequest[i] = needPermissionList.get(i);
        }
        if (context instanceof Activity && permissionRequest.length > 0) {
            Activity usedActivity = (Activity) context;
            usedActivity.requestPermissions(permissionRequest, requestCodeImport);
        }
    }

    /**
     * 蓝牙权限，始终视为已授权
     *
     * @return true
     */
    public static boolean checkBluetoothPermission() {
        // Because this returns a constant, assertBluetoothPermission never throws for coarse
        // location, and no assert method requests ACCESS_COARSE_LOCATION.
        return true;
    }

    /**
     * 安卓系统版本是否不低于6.0
     */
    public static boolean isOverMarshmallow() {
        // API 23 is the first level with runtime permission requests, which is why every request
        // path starts with this test.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 安卓系统版本是否不低于Q (API 29)
     */
    public static boolean isOverAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 安卓系统版本是否不低于API 31
     */
    public static boolean isOverAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * 安卓系统版本是否不低于API 33
     */
    public static boolean isOverAndroidT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * The threshold here is API 30, which sits between isOverAndroidQ at 29 and isOverAndroidS at
     * 31.
     */
    private static boolean isOverAndroidR() {
        // Private, unlike the other gates; it decides only the background-location checks.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 判断GPS是否打开
     *
     * @return true打开  false未打开
     */
    public static boolean isGPSEnable() {

        LocationManager locationManager;
        // This initial true is always overwritten or bypassed, since the try either assigns the
        // provider state or returns.
        boolean gps = true;
        try {
            // If getSystemService returns null, requireNonNull throws a NullPointerException,
            // which is caught below.
            gps = Objects.requireNonNull(locationManager = (LocationManager) SdkApp.getContext().getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (NullPointerException e) {
            // A missing LocationManager is reported as GPS enabled, so callers will not prompt the
            // user to turn it on.
            return true;
        }
        return gps;

    }

    public static void openGPSSettings() {
        // Writes the GPS provider's enabled state into Settings.Secure through the app context's
        // content resolver; writing secure settings needs the WRITE_SECURE_SETTINGS permission.
        Settings.Secure.setLocationProviderEnabled(SdkApp.getContext().getContentResolver(),
                LocationManager.GPS_PROVIDER, true);
    }

    public static void closeGPSSettings() {
        // Same write as openGPSSettings, differing only in passing false.
        Settings.Secure.setLocationProviderEnabled(SdkApp.getContext().getContentResolver(),
                LocationManager.GPS_PROVIDER, false);
    }

}
