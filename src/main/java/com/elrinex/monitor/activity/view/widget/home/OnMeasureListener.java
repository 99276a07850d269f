package com.elrinex.monitor.activity.view.widget.home;

import com.elrinex.monitor.activity.util.BleUtil;

/**
 * The card reports true only for sessions longer than 5000 ms. The close button and shorter
 * sessions report false.
 */
public interface OnMeasureListener {

    /**
     * 监测按钮点击
     *
     * @param measureType
     */
    void onMeasureClick(int measureType);

    /**
     * 请求打开蓝牙
     *
     * @param bleUtil
     */
    void onRequestBleEnable(BleUtil bleUtil);

    /**
     * 设置报警关怀
     */
    void onSetAlarmManager();

    /**
     * 测量结束的回调，如果大于5秒 则停止测量后回调 true 小于5秒则回调 false
     *
     * @param finish
     */
    void onMeasureFinish(boolean finish);

    /**
     * 电量变化回调
     *
     * @param level
     */
    void onBatteryChanged(int level);
}
