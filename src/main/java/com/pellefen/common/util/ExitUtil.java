/*
 * Keeps a list of live activities, ordered so the last element is the one most recently created or
 * resumed, fed by application lifecycle callbacks once init() has run. Activities created before
 * init() are never added.
 */
package com.pellefen.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order (registered on the Application, so every activity counts).
 */
public class ExitUtil implements Application.ActivityLifecycleCallbacks {

    private static final ExitUtil sInstance = new ExitUtil();
    private final List<Activity> mList = new ArrayList<>();

    public static ExitUtil getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** A copy: callers finish activities while walking it. */
    public List<Activity> getList() {
        return new ArrayList<>(mList);
    }

    public Activity getTop() {
        // Returns null when no activity is tracked.
        return mList.isEmpty() ? null : mList.get(mList.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mList.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // the resumed one is the top
        if (mList.remove(activity)) {
            mList.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps finished activities out of the list.
        mList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
