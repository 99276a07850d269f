/*
 * Small lookups over configuration lists from DfthConfig and lists passed in, plus joining numeric
 * arrays into comma-separated text. Each search scans in order, skips null entries, and returns
 * the first match, or null or false if nothing matches.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.config.EmergencyECGConfig;
import com.elrinex.sdk.config.PayConfig;

import java.util.List;
import java.util.Map;

public class ArrayUtils {

    /**
     * The list of pay ways must be non-null. Returns true as soon as any entry is open.
     */
    public static boolean isSupportPayway() {
        PayConfig payConfig = DfthConfig.getConfig().payConfig;
        for (int i = 0; i < payConfig.payWays.size(); i++) {
            PayConfig.PayWay payWay = payConfig.payWays.get(i);
            if (payWay != null && payWay.open) return true;
        }
        return false;
    }

    /**
     * Returns the first entry whose payWay code equals the argument, or null.
     */
    public static PayConfig.PayWay getPayWay(int payway) {
        PayConfig payConfig = DfthConfig.getConfig().payConfig;
        for (int i = 0; i < payConfig.payWays.size(); i++) {
            PayConfig.PayWay payWay = payConfig.payWays.get(i);
            if (payWay != null && payWay.payWay == payway) return payWay;
        }
        return null;
    }

    public static DeviceConfig.Device getDevice(int type, List<DeviceConfig.Device> list) {
        if (list == null || list.size() == 0) return null;
        for (DeviceConfig.Device in : list) {
            if (in != null && in.type == type) return in;
        }
        return null;
    }

    /**
     * Only replaces the values of keys already present. For a HashMap, putting to an existing key
     * is not a structural change, so iterating keySet while doing it does not fail fast.
     */
    public static <K,V> void fillMap(Map<K,V> map, V val) {
        if (map == null || map.size() == 0) return;
        for (K k : map.keySet()) map.put(k, val);
    }

    public static boolean containsRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> list) {
        if (list == null || list.size() == 0) return false;
        for (EmergencyECGConfig.Rhythm in : list) {
            if (in != null && in.rhythm == rhythm) return true;
        }
        return false;
    }

    public static EmergencyECGConfig.Rhythm getRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> list) {
        if (list == null || list.size() == 0) return null;
        for (EmergencyECGConfig.Rhythm in : list) {
            if (in != null && in.rhythm == rhythm) return in;
        }
        return null;
    }

    /**
     * An index past the end is clamped to the last element, so index 5 in a 3-element list reads
     * element 2. An empty list gives 0. A negative index goes straight to get and throws.
     */
    public static long getTime(int index, List<Long> list) {
        if (list.size() == 0) return 0;
        int pos = index < list.size() ? index : list.size() - 1;
        return list.get(pos);
    }

    /**
     * Drops the trailing comma: {3, -1} gives "3,-1", {5} gives "5", and an empty array gives "".
     */
    public static String toString(short[] array){
        StringBuilder builder = new StringBuilder();
        for (int intVal : array) {
            builder.append(intVal).append(",");
        }
        return builder.length() > 1 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }

    /**
     * Same joining as the short[] overload: {7, 8} gives "7,8".
     */
    public static String toString(int[] array){
        StringBuilder builder = new StringBuilder();
        for (int intVal : array) {
            builder.append(intVal).append(",");
        }
        return builder.length() > 1 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }
}
