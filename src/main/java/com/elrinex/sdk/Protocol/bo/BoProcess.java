/*
 * Reduces a list of blood-oxygen results to a BoStatInfo in one pass. It collects the count, the
 * highest and lowest oxygen and pulse-rate values with the start time of the reading that set each
 * one, a status band for each extreme, and truncated integer averages.
 */
package com.elrinex.sdk.Protocol.bo;

import com.elrinex.sdk.model.bo.BoResult;

import java.util.List;

public class BoProcess {

    public static BoStatInfo calcInfo(List<BoResult> boResults) {
        BoStatInfo boStatInfo = new BoStatInfo();
        // For null or empty input, a fresh BoStatInfo is returned and none of its setters are
        // called.
        if (boResults == null || boResults.size() == 0)
            return boStatInfo;
        boStatInfo.setTotalCount(boResults.size());

        // Sentinels guarantee that the first result sets both the maximum and the minimum.
        int maxBoValue = Integer.MIN_VALUE;
        long maxBoTime = 0;
        int minBoValue = Integer.MAX_VALUE;
        long minBoTime = 0;

        int averBoValue = 0;

        int maxStatus = 0;
        int minStatus = 0;

        int maxPr = Integer.MIN_VALUE;
        long maxPrTime = 0;
        int minPr = Integer.MAX_VALUE;
        long minPrTime = 0;

        int averPr = 0;

        int maxPrStatus = 0;
        int minPrStatus = 0;


        for (int i = 0; i < boResults.size(); i++) {
            int boValue = boResults.get(i).getBoValue();
            int pr = boResults.get(i).getPrValue();

            // The comparison is strict, so on ties the earliest result keeps its time. The band is
            // recomputed only when a new extreme is found.
            if (boValue > maxBoValue) {
                maxBoValue = boValue;
                maxBoTime = boResults.get(i).getMeasureStartTime();
                // Oxygen band: below 90 gives 0, 90 to 94 gives 1, and 95 or more gives 2. For
                // example, 93 gives 1.
                if (maxBoValue < 90)
                    maxStatus = 0;
                else if (maxBoValue < 95)
                    maxStatus = 1;
                else
                    maxStatus = 2;
            }

            if (boValue < minBoValue) {
                minBoValue = boValue;
                minBoTime = boResults.get(i).getMeasureStartTime();
                if (minBoValue < 90)
                    minStatus = 0;
                else if (minBoValue < 95)
                    minStatus = 1;
                else
                    minStatus = 2;
            }

            averBoValue += boValue;

            if (pr > maxPr) {
                maxPr = pr;
                maxPrTime = boResults.get(i).getMeasureStartTime();
                // Pulse-rate band: below 50 gives 0, above 150 gives 1, and anything else gives 2.
                // For example, 160 gives 1 and 150 gives 2.
                if (maxPr < 50)
                    maxPrStatus = 0;
                else if (maxPr > 150)
                    maxPrStatus = 1;
                else
                    maxPrStatus = 2;
            }

            if (pr < minPr) {
                minPr = pr;
                minPrTime = boResults.get(i).getMeasureStartTime();
                if (minPr < 50)
                    minPrStatus = 0;
                else if (minPr > 150)
                    minPrStatus = 1;
                else
                    minPrStatus = 2;
            }

            averPr += pr;
        }

        boStatInfo.setMaxBoValue(maxBoValue);
        boStatInfo.setMaxBoValueTime(maxBoTime);
        boStatInfo.setMinBoValue(minBoValue);
        boStatInfo.setMinBoValueTime(minBoTime);
        // The sum is an int and the division truncates. For example, 97 and 98 sum to 195, and 195
        // / 2 gives 97.
        averBoValue /= boResults.size();
        boStatInfo.setAverBoValue(averBoValue);
        boStatInfo.setMaxBoStatus(maxStatus);
        boStatInfo.setMinBoStatus(minStatus);


        boStatInfo.setMaxPRValue(maxPr);
        boStatInfo.setMaxPRValueTime(maxPrTime);
        boStatInfo.setMinPRValue(minPr);
        boStatInfo.setMinPRValueTime(minPrTime);
        averPr /= boResults.size();
        boStatInfo.setAverPRValue(averPr);
        boStatInfo.setMaxPRStatus(maxPrStatus);
        boStatInfo.setMinPRStatus(minPrStatus);


        return boStatInfo;
    }
}
