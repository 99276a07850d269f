/*
 * Sorts ECG results in place so that the newest measurement start time comes first.
 */
package com.elrinex.sdk.model.ecg;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ECGResultUtils {

    /** 按测量开始时间从新到旧排序。 */
    public static void sortResultsDescTime(List<ECGResult> results) {
        Collections.sort(results, new Comparator<ECGResult>() {
            @Override
            public int compare(ECGResult o1, ECGResult o2) {
                // Long.compare avoids the overflow that subtracting two long times and casting to
                // int could cause. Ties keep their relative order because Collections.sort is
                // stable.
                return Long.compare(o2.getMeasureStartTime(), o1.getMeasureStartTime());
            }
        });
    }
}
