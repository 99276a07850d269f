package com.cyberix.dfth_threeinone.utils;

import android.content.Context;

/**
 * 血压数值的显示
 */
public class BpDataUtils {

    /**
     * 以默认单位（mmHg）显示的数值
     */
    public static String getDefaultUnitValue(Context context, int value) {
        return String.valueOf(value);
    }
}
