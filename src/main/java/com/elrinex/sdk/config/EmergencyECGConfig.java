package com.elrinex.sdk.config;

import java.io.Serializable;
import java.util.List;

public class EmergencyECGConfig implements Serializable {
    //最长缓存文件时间
    public long emergencyCache = 30 * 1000;
    //emergency 缓存保留时长
    public long emergencyCacheRemain = 5 * 1000;
    //允许的干扰个数
    public int distrubRemain = 10;
    //ST 阈值系数
    public float stFactor = 5.2f;

    //rhythm 的配置
    public List<Rhythm> rhythms;
    //HR 的配置
    public HR hr;
    //ST 的配置
    public ST st;
    //Peak 的配置
    public Peak peak;

    public static class Rhythm implements Serializable {
        //检测到的心律
        public int rhythm;
        //上报占比
        public float percent;
        //两次上报时间间隔
        public long intervalTime;
        //ecg 持续片段时长
        public long continueTime;
    }

    public static class HR implements Serializable {
        //HR 高值阈值
        public int maxHR;
        //HR 低值阈值
        public int minHR;
        //HR 高索引占比超过即认为是高 HR
        public float highPercent = 0.2f;
        //HR 低索引占比超过即认为是低 HR
        public float lowPercent = 0.2f;
        //两次上报时间间隔
        public long intervalTime;
        //ecg 持续片段时长
        public long continueTime;
    }

    public static class ST implements Serializable {
        public int stHigh;
        public int stLow;
        /**
         * ST ratios default to 0.8, higher than the 0.2 HR defaults.
         */
        public float highPercent = 0.8f;
        public float lowPercent = 0.8f;
        public long intervalTime;
        public long continueTime;
    }

    public static class Peak implements Serializable {
        //R 峰高阈值百分比，min max 是阈值的补充
        public int maxPeak;
        public int minPeak;
        /**
         * Defaults sit at the ends of the float range: 0 for high and Float.MAX_VALUE for low.
         */
        public float highPercent = 0;
        public float lowPercent = Float.MAX_VALUE;
        public long intervalTime;
        public long continueTime;
    }
}
