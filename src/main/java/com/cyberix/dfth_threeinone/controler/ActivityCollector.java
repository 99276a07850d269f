package com.cyberix.dfth_threeinone.controler;

import android.app.Activity;

import com.pellefen.common.util.ExitUtil;

/**
 * The older version's collector of open activities; the app's ExitUtil keeps the list.
 */
public class ActivityCollector {

    /** The activity on top. */
    public static Activity getActivity() {
        return ExitUtil.getInstance().getTop();
    }

    public static void finishAll() {
        for (Activity activity : ExitUtil.getInstance().getList()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
