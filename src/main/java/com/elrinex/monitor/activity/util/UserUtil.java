/*
 * Stores the session's token, user id, mid and a few flags in the sp_user_info preferences file,
 * and tears the session down on logout. isLogin treats an empty or missing token as logged out,
 * and LogOff blanks the token, user id and mid, which makes isLogin false. Logout removes the
 * default user and disconnects any connected BP and ECG devices. It then calls LogOff, opens
 * LoginActivity and finishes every other tracked activity.
 */
package com.elrinex.monitor.activity.util;

import android.app.Activity;
import android.text.TextUtils;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.BpDeviceUtils;
import com.cyberix.dfth_threeinone.utils.ECGDeviceUtils;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.view.login.LoginActivity;
import com.elrinex.sdk.device.DfthDevice;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.SharedPreferenceUtil;

public class UserUtil {

   public static String FILE_NAME = "sp_user_info";

   /**
    * 是否登录
    */
   public static boolean isLogin(){

      if(TextUtils.isEmpty(getToken())){
         return false;
      }
      return true;
   }

   /**
    * 清理登录信息，解绑用户等操作
    */
   public static void Logout() {

      // 删除用户管理者中设置的用户
      UserManager.getInstance().removeDefaultUser();
      //删除连接管理者中的设备连接
      DfthDevice dfthDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
      if (dfthDevice != null) {
         // The disconnect runs asynchronously and its result is ignored, so logout carries on
         // without waiting for it.
         dfthDevice.disconnect().asyncExecute(result -> {
         });
      }
      //BP连接断开
      if (BpDeviceUtils.isBpDeviceConnected()) {
         BpDeviceUtils.disConnectDevice();
      }
      //ECG-单导连接断开
      if (ECGDeviceUtils.isSingleDeviceConnected()) {
         ECGDeviceUtils.disConnectDevice(DfthDevice.SingleDevice);
      }
      //ECG-三导连接断开
      if (ECGDeviceUtils.isECGDeviceConnected()) {
         ECGDeviceUtils.disConnectDevice(DfthDevice.EcgDevice);
      }
      //清空本地数据，跳转到登录页面
      UserUtil.LogOff();
      // Login is started before the loop, and the loop skips LoginActivity instances, so the login
      // screen isn't finished along with the rest.
      LoginActivity.showActivity(ThreeInOneApplication.getContext());

      //结束所有非登录页Activity
      for (Activity activity : ExitUtil.getInstance().getList()) {
         if (!(activity instanceof LoginActivity)) {
            activity.finish();
         }
      }
   }

   /**
    * 退出登录
    */
   public static void LogOff() {
      //清理缓存本地数据
      UserUtil.saveToken("");
      // Only the token, user id and mid are blanked; isBp and creat_task keep their values across
      // logout.
      UserUtil.saveUserID("");
      UserUtil.saveMID("");
   }

   /**
    * token
    */
   public static void saveToken(String token) {
      SharedPreferenceUtil.save(FILE_NAME, "accessToken", token);
   }
   public static String getToken() {
      // isLogin depends on this value; the empty string saved by LogOff reads as logged out.
      return SharedPreferenceUtil.getString(FILE_NAME, "accessToken");
   }

   /**
    * UserID
    */
   public static void saveUserID(String UserID) {
      SharedPreferenceUtil.save(FILE_NAME, "userId", UserID);
   }
   public static String getUserID() {
      return SharedPreferenceUtil.getString(FILE_NAME, "userId");
   }

   /**
    * MID
    */
   public static void saveMID(String MID) {
      SharedPreferenceUtil.save(FILE_NAME, "mId", MID);
   }
   public static String getMID() {
      return SharedPreferenceUtil.getString(FILE_NAME, "mId");
   }

   /**
    * isBp
    */
   public static void saveBp(int isBp) {
      SharedPreferenceUtil.save(FILE_NAME, "isBp", isBp);
   }
   public static int getBp() {
      return SharedPreferenceUtil.getInteger(FILE_NAME, "isBp");
   }

   /**
    * 创建计划状态
    */
   public static void saveCreatTaskStatus(boolean creatTask) {
      SharedPreferenceUtil.save(FILE_NAME, "creat_task", creatTask);
   }
   public static boolean getCreatTaskStatus() {
      return SharedPreferenceUtil.getBoolean(FILE_NAME, "creat_task");
   }

}
