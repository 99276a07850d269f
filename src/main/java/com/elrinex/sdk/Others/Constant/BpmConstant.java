/*
 * Stores per-device pace settings through PreferenceHandle and turns a stored pace into an
 * exercise strength for a heart rate. Each key is the macAddress argument with a fixed suffix
 * appended. The strength methods read the pace back, compute age from a birth time and hand both
 * to ECGBpmInfo, so they return -1 or an empty string until a pace has been stored.
 */
package com.elrinex.sdk.Others.Constant;

import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.ecg.ECGBpmInfo;

public class BpmConstant {
    public static final String WARN_VIBRATOR = "warn_vibrator";
    public static final String WARN_TONE = "warn_tone";
    public static final String CURRENT_PACE_VALUE = "current_pace_value";
    public static final String ALTER_PACE_METHOD = "alter_pace_method";

    /**
     * 设置配速方式
     */
    public static void setPaceMethod(String macAddress, int value) {
        // The key is macAddress followed by the suffix, e.g. "dev1" gives "dev1alter_pace_method",
        // so each device keeps its own setting.
        PreferenceHandle.putInt(macAddress + ALTER_PACE_METHOD, value);
    }

    public static int getPaceMethod(String macAddress) {

        // Returns 0 when nothing is stored, and 0 is the only method under which setPaceBpm
        // writes.
        return PreferenceHandle.getInt(macAddress + ALTER_PACE_METHOD, 0);
    }

    public static int getPaceBpm(String macAddress) {
        return PreferenceHandle.getInt(macAddress + CURRENT_PACE_VALUE, 0);
    }

    /**
     * 心率的范围是在30到200
     */
    public static void setPaceBpm(String macAddress, int valueBpm) {
        // Writes only while the pace method is 0; under any other method the call does nothing and
        // the stored pace stays as it was.
        if (getPaceMethod(macAddress) == 0) {
            // Accepts 31 through 200: 30 fails the strict lower test while 200 passes.
            // Out-of-range values are dropped without any error.
            if (valueBpm > 30 && valueBpm <= 200) {
                PreferenceHandle.putInt(macAddress + CURRENT_PACE_VALUE, valueBpm);
            }
        }
    }

    /**
     * 不检查配速方式,直接设置
     */
    public static void setPaceBpmNoMethod(String macAddress, int valueBpm) {
        if (valueBpm > 30 && valueBpm <= 200) {
            PreferenceHandle.putInt(macAddress + CURRENT_PACE_VALUE, valueBpm);
        }
    }

    /**
     * Returns -1 when no pace is stored (bpm 0) or heartRate is not positive.
     */
    public static int getStrength(String macAddress, long birthMillisecond, int heartRate) {

        int bpm = getPaceBpm(macAddress);
        if (bpm > 0 && heartRate > 0) {
            int age = TimeUtils.getAge(birthMillisecond);
            ECGBpmInfo ecgBpmInfo = ECGBpmInfo.create(bpm, age);
            return ecgBpmInfo.getSportStrengthValue(heartRate);
        }
        return -1;
    }

    /**
     * 获取字符串类型，低强度，中强度，高强度
     */
    public static String getStrengStr(String macAddress, long birthMillisecond, int heartRate) {

        int bpm = BpmConstant.getPaceBpm(macAddress);
        if (bpm > 0 && heartRate > 0) {
            int age = TimeUtils.getAge(birthMillisecond);
            ECGBpmInfo ecgBpmInfo = ECGBpmInfo.create(bpm, age);
            int strength = ecgBpmInfo.getSportStrength(heartRate);
            // A negative strength gives the same empty string as having no stored pace.
            if(strength<0){
                return "";
            }
            // 0 maps to the low label, 1 to the medium label, and every other non-negative value,
            // such as 2, to the high label.
            return strength == 0 ? "低强度" : (strength == 1 ? "中强度" : "高强度");
        }

        return "";
    }
}
