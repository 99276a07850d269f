/*
 * Sets up shared SDK state and helpers for the rest of the package. init stores the application
 * context and app id in static fields, then installs a global Picasso instance with a memory
 * cache, a disk-backed OkHttp3 downloader and RGB_565 bitmaps. The screen-size and
 * camera-permission helpers all read sContext, so init must run first.
 */
package com.elrinex.im;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.internal.Utils;

/**
 * sdk的方便名类
 * 可以添加一些sdk方法都用到的参数，如appId，Context等
 *
 */
public class ImSdk {

    /**
     * Null until init runs, so calling any helper before init throws a NullPointerException.
     */
    public static Context sContext;

    public static String sAppId;     // app的id


    public static void init(Context context,String appId){
        // Keeping the application context rather than the caller's context stops this static field
        // from holding on to an Activity.
        sContext = context.getApplicationContext();

        sAppId = appId;

        initLocalNetwork(sContext);
    }

    private static void initLocalNetwork(Context context){
        File diskCacheDir=context.getExternalFilesDir(Environment.DIRECTORY_NOTIFICATIONS);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, which
        // halves decoded image memory.
        Picasso picasso = new Picasso.Builder(context)
                .memoryCache(new LruCache(context))
                .downloader(new OkHttp3Downloader(diskCacheDir))
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .loggingEnabled(false)
                .build();
        // Picasso throws IllegalStateException if a singleton already exists, so init can run only
        // once per process.
        Picasso.setSingletonInstance(picasso);
    }


    public static int getScreenWidth(){
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)sContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }


    public static int getScreenHeight(){
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)sContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkCameraPermission(){
        // checkSelfPermission exists only from API 23, so callers on older versions must guard it,
        // as assertCamerPermission does.
        return sContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void assertCamerPermission(Context context,int code){

        if (!Utils.isOverMarshmallow()) {
            return;
        }

        List<String> permissionList = new ArrayList<>();
        // The list holds at most one entry, CAMERA, and only when it is not yet granted.
        if (!checkCameraPermission()){
            permissionList.add(Manifest.permission.CAMERA);
        }

        String[] permissions = new String[permissionList.size()];

        for (int i = 0 ;i < permissions.length; i++){
            permissions[i] = permissionList.get(i);
        }


        // Nothing is requested for a non-Activity context; the result arrives in that Activity's
        // onRequestPermissionsResult with this code.
        if (context instanceof  Activity && permissions.length > 0) {
            ((Activity) context).requestPermissions(permissions, code);
        }

    }
}
