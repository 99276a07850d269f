/*
 * Shows a replaceable array of strings, and the value is the index of the selected one.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器：显示一组文字，值为所选项的序号（由系统 NumberPicker 完成滚动与选择）
 */
public class NumberPickerView extends android.widget.NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 换成新的一组显示文字，值的范围随之变为 0 ~ 个数-1 */
    public void refreshByNewDisplayedValues(String[] values) {
        // The old array is dropped first so it is never read against the new range. An empty array
        // gives a maximum of -1, which the platform picker rejects.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }
}
