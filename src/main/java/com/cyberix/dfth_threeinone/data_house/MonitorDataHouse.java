/*
 * Keeps GluResult and BoResult records for the default user by fetching them from the remote
 * service, saving them locally through SugarRecord, and then reading the wanted time range back
 * from the local database. Every list or item it returns is built from that local read, while the
 * error code and message come from the server call. Each public method returns a SimpleDfthCall,
 * and the work runs only when that call executes. getGluResults and getBoResults each keep one
 * shared DataHouseItem as a cache and fetch again only when forced or when the last successful
 * refresh is more than 3 seconds old. getGlus and getBos share one lock, so their fetch, save and
 * read steps never overlap.
 */
package com.cyberix.dfth_threeinone.data_house;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.orm.SugarRecord;

import java.util.Collection;
import java.util.List;

/**
 * Desc:监护模块数据仓库
 */
public class MonitorDataHouse implements DataHouse {

    /**
     * Staleness limit in milliseconds that judgeNeedRefresh compares against.
     */
    private static final long DATA_HOUSE_UPDATE_TIME = 3 * 1000; //数据更新时间 3s

    /**
     * Created on the first getDataHouse call and reused after that.
     */
    private static MonitorDataHouse sInstants;

    /**
     * Cache handed out by getGluResults; its last update time moves forward only after a refresh
     * that ends with error code 0.
     */
    private final DataHouseItem<GluResult> mGlu = new DataHouseItem<>();
    private final DataHouseItem<BoResult> mBo = new DataHouseItem<>();

    private MonitorDataHouse() {
    }

    public static MonitorDataHouse getDataHouse() {
        if (sInstants == null)
            sInstants = new MonitorDataHouse();
        return sInstants;
    }

    /**
     * True when forced, or when strictly more than 3000 ms have passed. For example, with a last
     * update at 10,000 and now at 13,000 the gap is 3,000 and there is no refresh, while at 13,001
     * it refreshes.
     */
    private boolean judgeNeedRefresh(boolean needRefresh, long lastUpdateTime) {
        return needRefresh || (System.currentTimeMillis() - lastUpdateTime) > DATA_HOUSE_UPDATE_TIME;
    }

    @Override
    public DfthCall<List<GluResult>> getPreTime(final long time) {
        return new SimpleDfthCall<List<GluResult>>() {
            @Override
            public DfthResult<List<GluResult>> execute() {
                // The user id is read when the call executes, not when the call is created.
                String defaultUserId = UserManager.getInstance().getDefaultUserId();
                //从服务器获取数据
                DfthServiceResult loadResult = DfthSDKManager.getManager().getDfthService()
                        .getGluDatas(defaultUserId, 0, time, 1, 200)
                        .syncExecute();

                // The fallback window starts one day (86,400,000 ms) before time. It is kept when
                // the server fails or returns no records.
                long queryStart = time - 86400000L;
                // Only a success code of 0 with at least one record saves the records and moves
                // the window start to getZeroTime of the first record's measure start time.
                if (loadResult.mResult == 0 && loadResult.mData != null && ((List) loadResult.mData).size() > 0) {
                    SugarRecord.updateInTx((Collection) loadResult.mData);
                    queryStart = TimeUtils.getZeroTime(((List<GluResult>) loadResult.mData).get(0).getMeasureStartTime());
                }

                // Reads local records from queryStart up to time. The server result code is copied
                // over, so the caller sees a server failure even though the list itself is local
                // data.
                DfthResult<List<GluResult>> dfthResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getGluResults(defaultUserId, queryStart, time), loadResult.mMessage);
                dfthResult.setErrorCode(loadResult.mResult);
                return dfthResult;
            }
        };
    }

    @Override
    public DfthCall<List<GluResult>> getAfterTime(final long time) {
        return new SimpleDfthCall<List<GluResult>>() {
            @Override
            public DfthResult<List<GluResult>> execute() {
                String defaultUserId = UserManager.getInstance().getDefaultUserId();
                //从服务器获取数据
                DfthServiceResult loadResult = DfthSDKManager.getManager().getDfthService()
                        .getGluDatas(defaultUserId, time, System.currentTimeMillis(), 1, 200, 1)
                        .syncExecute();

                // Here the fallback window starts at time itself rather than one day earlier.
                long queryStart = time;
                if (loadResult.mResult == 0 && loadResult.mData != null && ((List) loadResult.mData).size() > 0) {
                    SugarRecord.updateInTx((Collection) loadResult.mData);
                    queryStart = TimeUtils.getZeroTime(((List<GluResult>) loadResult.mData).get(0).getMeasureStartTime());
                }

                // The window spans exactly one day from queryStart. For example, a start of
                // 1,000,000,000 ends at 1,086,400,000.
                DfthResult<List<GluResult>> dfthResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getGluResults(defaultUserId, queryStart, queryStart + 86400000L), loadResult.mMessage);
                dfthResult.setErrorCode(loadResult.mResult);
                return dfthResult;
            }
        };
    }

    @Override
    public DfthCall<List<BoResult>> getBoAfterTime(final long time) {
        return new SimpleDfthCall<List<BoResult>>() {
            @Override
            public DfthResult<List<BoResult>> execute() {
                // This start, one day before time, is also sent as the server range start. It
                // stays the local window start if the server gives nothing back.
                long queryStart = time - 86400000L;
                String defaultUserId = UserManager.getInstance().getDefaultUserId();
                //从服务器获取数据
                DfthServiceResult loadResult = DfthSDKManager.getManager().getDfthService()
                        .getBoDatas(defaultUserId, queryStart, System.currentTimeMillis(), 1, 200, 1)
                        .syncExecute();

                if (loadResult.mResult == 0 && loadResult.mData != null && ((List) loadResult.mData).size() > 0) {
                    SugarRecord.updateInTx((Collection) loadResult.mData);
                    queryStart = TimeUtils.getZeroTime(((List<BoResult>) loadResult.mData).get(0).getMeasureStartTime());
                }

                // Same one-day window as getAfterTime, read from the Bo table.
                DfthResult<List<BoResult>> dfthResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getBoResults(defaultUserId, queryStart, queryStart + 86400000L), loadResult.mMessage);
                dfthResult.setErrorCode(loadResult.mResult);
                return dfthResult;
            }
        };
    }

    @Override
    public DfthCall<DataHouseItem<GluResult>> getGluResults(final boolean needRefresh, final long startTime, final long endTime) {
        return new SimpleDfthCall<DataHouseItem<GluResult>>() {
            @Override
            public DfthResult<DataHouseItem<GluResult>> execute() {
                // On the refresh path the server fetch and local read happen through getGlus for
                // the caller's exact start and end.
                if (judgeNeedRefresh(needRefresh, mGlu.getLastUpdateTime())) {
                    DfthResult<List<GluResult>> results = getGlus(startTime, endTime);
                    // Clearing and refilling happen under the mGlu lock, so any code synchronizing
                    // on mGlu never sees a half-filled cache.
                    synchronized (mGlu) {
                        mGlu.clearData();
                        mGlu.addDatas(results.getReturnData());
                    }

                    // On failure the cache still holds the freshly read local data, but its
                    // timestamp is left unchanged, so the next call refreshes again.
                    if (results.getErrorCode() == 0) {
                        mGlu.setLastUpdateTime(System.currentTimeMillis());
                        return new DfthResult<>(mGlu);
                    } else {
                        DfthResult<DataHouseItem<GluResult>> newResult = new DfthResult<>(mGlu, results.getErrorMessage());
                        newResult.setErrorCode(results.getErrorCode());
                        return newResult;
                    }
                }
                // When not forced and within 3 seconds of the last success, the cached item is
                // returned without contacting the server.
                return new DfthResult<>(mGlu);
            }
        };
    }

    @Override
    public DfthCall<DataHouseItem<BoResult>> getBoResults(final boolean needRefresh, final long startTime, final long endTime) {
        return new SimpleDfthCall<DataHouseItem<BoResult>>() {
            @Override
            public DfthResult<DataHouseItem<BoResult>> execute() {
                // Same refresh and error rules as getGluResults, applied to the mBo cache.
                if (judgeNeedRefresh(needRefresh, mBo.getLastUpdateTime())) {
                    DfthResult<List<BoResult>> results = getBos(startTime, endTime);
                    synchronized (mBo) {
                        mBo.clearData();
                        mBo.addDatas(results.getReturnData());
                    }
                    if (results.getErrorCode() == 0) {
                        mBo.setLastUpdateTime(System.currentTimeMillis());
                        return new DfthResult<>(mBo);
                    } else {
                        DfthResult<DataHouseItem<BoResult>> newResult = new DfthResult<>(mBo, results.getErrorMessage());
                        newResult.setErrorCode(results.getErrorCode());
                        return newResult;
                    }
                }

                return new DfthResult<>(mBo);
            }
        };
    }

    @Override
    public DfthCall<List<BoResult>> getBoPreTime(final long time) {
        return new SimpleDfthCall<List<BoResult>>() {
            @Override
            public DfthResult<List<BoResult>> execute() {
                String defaultUserId = UserManager.getInstance().getDefaultUserId();
                //从服务器获取数据
                DfthServiceResult loadResult = DfthSDKManager.getManager().getDfthService()
                        .getBoDatas(defaultUserId, 0, time, 1, 200)
                        .syncExecute();

                // Same fallback and window logic as getPreTime, applied to BoResult.
                long queryStart = time - 86400000L;
                if (loadResult.mResult == 0 && loadResult.mData != null && ((List) loadResult.mData).size() > 0) {
                    SugarRecord.updateInTx((Collection) loadResult.mData);
                    queryStart = TimeUtils.getZeroTime(((List<BoResult>) loadResult.mData).get(0).getMeasureStartTime());
                }

                DfthResult<List<BoResult>> dfthResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getBoResults(defaultUserId, queryStart, time), loadResult.mMessage);
                dfthResult.setErrorCode(loadResult.mResult);
                return dfthResult;
            }
        };
    }

    private DfthResult<List<GluResult>> getGlus(long startTime, long endTime) {
        // Locks on the singleton, the same lock getBos uses, so Glu and Bo refreshes run one at a
        // time.
        synchronized (this) {
            String defaultUserId = UserManager.getInstance().getDefaultUserId();
            DfthServiceResult<List<GluResult>> results = DfthSDKManager.getManager().getDfthService().getGluDatas(defaultUserId,
                    startTime, endTime, 1, 1000).syncExecute();

            // Records are saved only on code 0, but the local read below runs either way, so a
            // failed fetch returns whatever is already stored for the range.
            if (results.mResult == 0) {
                SugarRecord.updateInTx(results.mData);
            }

            DfthResult<List<GluResult>> newResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getGluResults(defaultUserId, startTime, endTime), results.mMessage);
            newResult.setErrorCode(results.mResult);
            return newResult;
        }
    }

    private DfthResult<List<BoResult>> getBos(long startTime, long endTime) {
        synchronized (this) {
            String defaultUserId = UserManager.getInstance().getDefaultUserId();
            DfthServiceResult<List<BoResult>> results = DfthSDKManager.getManager().getDfthService().getBoDatas(defaultUserId,
                    startTime, endTime, 1, 1000).syncExecute();

            // Same rule as getGlus: only a code of 0 saves, and the local read always follows.
            if (results.mResult == 0) {
                SugarRecord.updateInTx(results.mData);
            }

            DfthResult<List<BoResult>> newResult = new DfthResult<>(DfthSDKManager.getManager().getDatabase().getBoResults(defaultUserId, startTime, endTime), results.mMessage);
            newResult.setErrorCode(results.mResult);
            return newResult;
        }
    }
}
