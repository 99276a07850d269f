/*
 * Turns glucose and blood-oxygen values into display text and colors: glucose by a level number
 * and a status index into a string array, oxygen saturation by thresholds.
 */
package com.cyberix.dfth_threeinone.constant;

import android.graphics.Color;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

/**
 * 血糖、血氧的显示常量：检测状态、结果等级及其颜色、参考范围
 */
public class Constant {

    public static class Glu {
        /** 检测状态（空腹、早餐后……），即 glu_pre_status 的第 preStatus 项 */
        public static String getPreStatus(int preStatus) {
            String[] all = ThreeInOneApplication.getStringArrayRes(R.array.glu_pre_status);
            // An out-of-range index, including a negative one, gives an empty string.
            return preStatus >= 0 && preStatus < all.length ? all[preStatus] : "";
        }

        /** 等级（GluProcess.calcLevel）：1 偏低，2 正常，3 偏高 */
        public static String getWarnLevel(int level) {
            return level == 1 ? "偏低" : level == 2 ? "正常" : level == 3 ? "偏高" : "";
        }

        public static int getWarnLevelColor(int level) {
            // Level 2 and any unknown level share level 2's color.
            return level == 1 ? Color.parseColor("#FFFFA200") : level == 3 ? Color.parseColor("#FFFF4C4C") : Color.parseColor("#FF26CCB2");
        }

        /** 与 GluProcess.calcLevel 相同的正常范围 */
        public static String getNormalRange(int preStatus) {
            // Statuses 2 and 3 have their own ranges; every other status, including 0, gets
            // 3.9~6.1.
            return preStatus == 2 ? "6.7~9.4mmol/L" : preStatus == 3 ? "3.9~7.8mmol/L" : "3.9~6.1mmol/L";
        }
    }

    public static class BO {
        /** 血氧饱和度（%）：95 及以上正常，90~94 偏低，90 以下过低（同 BoProcess 的状态划分） */
        public static String getWarnLevel(int boValue) {
            // For example 94 gives 偏低 and 89 gives 过低.
            return boValue >= 95 ? "正常" : boValue >= 90 ? "偏低" : "过低";
        }

        public static int getWarnLevelColor(int boValue) {
            return boValue >= 95 ? Color.parseColor("#FF26CCB2") : boValue >= 90 ? Color.parseColor("#FFFFA200") : Color.parseColor("#FFFF4C4C");
        }
    }
}
