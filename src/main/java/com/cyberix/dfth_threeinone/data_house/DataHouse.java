/*
 * Declares lookups of GluResult and BoResult records relative to a given time, plus two methods
 * that return results wrapped in a DataHouseItem with update bounds, each delivered through a
 * DfthCall.
 */
package com.cyberix.dfth_threeinone.data_house;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.List;

public interface DataHouse {
    DfthCall<List<GluResult>> getPreTime(long time);
    DfthCall<List<GluResult>> getAfterTime(long time);
    DfthCall<List<BoResult>> getBoAfterTime(long time);
    DfthCall<DataHouseItem<GluResult>> getGluResults(boolean forceFresh, long baseZero, long todayZero);
    DfthCall<DataHouseItem<BoResult>> getBoResults(boolean forceFresh, long baseZero, long todayZero);
    DfthCall<List<BoResult>> getBoPreTime(long time);
}
