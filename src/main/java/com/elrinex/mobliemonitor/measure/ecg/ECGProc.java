package com.elrinex.mobliemonitor.measure.ecg;

/**
 * Loads libecg_mobile when the class is first used. If the library is missing, that first use
 * fails with UnsatisfiedLinkError.
 */
public class ECGProc {
    static {
        System.loadLibrary("ecg_mobile");
    }

    /**
     * 返回当前libecg_mobile.so的版本号
     */
    public native String getECGLibVersion();

    /**
     * 初始化所有参数
     *
     * @param frame_start    处理的初始点
     * @param filter_count   输入数据制定filter_count 个0的delay
     * @param lead           通道数目
     * @param pAnalytProcess 模板数据
     */
    public native boolean InitECGProc(long frame_start, long filter_count, long lead, long para1, double para2, double para3, int para4, int para5, BeatResult[] pAnalytProcess);

    /**
     * 释放所有申请的空间
     */
    public native void ReleaseECGProc();

    /**
     * 处理数据的核心流程
     *
     * @param data          需要处理的数据
     * @param sample_count  数据长度
     * @param serial_number 序列号
     * @param para1         固定写0保留参数
     * @param eg_ampval     幅值电压
     */
    public native ECGResult[][] ProcessData(short[] data, long sample_count, long serial_number, long para1, double eg_ampval);

    public native int CompareECGResult();

    public native void Filter(short[] procData, int count, long count_l, short[] results);

    public native void Filter_60Hz(short[] procData, int count, long count_l, short[] results);

    public native void EcgPaceAna(short[] result, short sample_freq, long sample_count);

    public native void doResult(int[] result, int[] result_st, int st_num);

    /**
     * 设置ECG分析所用的模板
     */
    public native void setTemplate(BeatResult[] pAnalytProcess);
}
