/*
 * Classifies single glucose readings and summarizes lists of them. calcLevel maps a reading to
 * level 1, 2 or 3 using thresholds chosen by its pre-status. calcInfo finds the extremes, their
 * times and pre-statuses, and a float average.
 */
package com.elrinex.sdk.Protocol.glu;

import com.elrinex.sdk.model.glu.GluResult;

import java.util.List;

public class GluProcess {

	public static int calcLevel(GluResult result) {
		float v=result.getGluData();
		int level=3;
		// Pre-status 2 uses the bounds 6.7 and 9.4, and pre-status 3 uses 3.9 and 7.8. Every other
		// value uses 3.9 and 6.1. For example, 7.0 gives level 2 under status 2 but level 3 under
		// status 0.
		if (result.getPreStatus() > 1 && result.getPreStatus() < 4) {
			if (result.getPreStatus() == 2) {
				if (v > 9.4) {
					level = 3;
				} else if (v < 6.7f) {
					level = 1;
				} else {
					level = 2;
				}
			}else{
				if (v > 7.8f) {
					level = 3;
				} else if (v < 3.9) {
					level = 1;
				} else {
					level = 2;
				}
			}
		} else {
			if (v> 6.1) {
				level = 3;
			} else if (v < 3.9) {
				level = 1;
			} else {
				level = 2;
			}
		}
		return level;
	}

	public static GluStatInfo calcInfo(List<GluResult> gluResults) {
		GluStatInfo statInfo = new GluStatInfo();
		if (gluResults == null || gluResults.size() == 0) {
			return statInfo;
		}
		statInfo.setTotalCount(gluResults.size());
		// -Float.MAX_VALUE is the lowest finite float. Float.MIN_VALUE is positive, so it would
		// miss negative readings.
		float maxValue = -Float.MAX_VALUE;
		long maxValueTime = 0;
		float minValue = Float.MAX_VALUE;
		long minValueTime = 0;
		float averValue = 0.f;
		int maxPreStatus = 0;
		int minPreStatus = 0;

		for (int i = 0; i < gluResults.size(); i++) {
			float gluValue = gluResults.get(i).getGluData();
			if (gluValue > maxValue) {
				maxValue = gluValue;
				maxValueTime =gluResults.get(i).getMeasureStartTime();
				// The raw pre-status of the extreme reading is stored here, not its calcLevel
				// result.
				maxPreStatus = gluResults.get(i).getPreStatus();
			}
			if(gluValue<minValue){
				minValue=gluValue;
				minValueTime=gluResults.get(i).getMeasureStartTime();
				minPreStatus=gluResults.get(i).getPreStatus();
			}
			averValue += gluValue;
		}
		statInfo.setMaxValue(maxValue);
		statInfo.setMaxValueTime(maxValueTime);
		statInfo.setMinValue(minValue);
		statInfo.setMinValueTime(minValueTime);
		averValue/=gluResults.size();
		statInfo.setAverValue(averValue);
		statInfo.setMaxStatus(maxPreStatus);
		statInfo.setMinStatus(minPreStatus);
		return  statInfo;
	}

}
