/*
 * Reads the default display's size in pixels through the window service of the application context
 * in PayApp.sContext, so that context must be set before either method is called.
 */
package com.elrinex.pay.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elrinex.pay.app.PayApp;

public class DfthPayUtils {
	/** 获取屏幕高 **/
    public static int getScreenHeight() 
    {
        DisplayMetrics dm = new DisplayMetrics();  
        WindowManager wm = (WindowManager)PayApp.sContext.getSystemService(Context.WINDOW_SERVICE);  
        // getMetrics fills dm in place, and the pixel field is read from it afterwards.
        wm.getDefaultDisplay().getMetrics(dm);  
        return dm.heightPixels;  
    }  
    
    public static int getScreenWidth()
    {
        DisplayMetrics dm = new DisplayMetrics();  
        WindowManager wm = (WindowManager)PayApp.sContext.getSystemService(Context.WINDOW_SERVICE);  
        wm.getDefaultDisplay().getMetrics(dm);  
        return dm.widthPixels;  
    }  
}
