/*
 * Holds one static helper that logs a warning, under a shared tag, naming a deprecated attribute
 * and its replacement.
 */
package com.elrinex.im.widget.pulltorefresh.internal;

import android.util.Log;

/**
 * 下拉刷新开源项目中的工具类
 * 
 */
public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

}
