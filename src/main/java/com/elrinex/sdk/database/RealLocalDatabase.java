/*
 * Stores and reads the SDK's local records through the SugarRecord ORM: OAuth info for one client
 * id, users, ECG results and raw results, ECG uploads and slices, blood-pressure results and
 * plans, glucose and blood-oxygen results, and the remote transfer config. Each public method
 * either saves or updates one entity or builds a where clause with positional string arguments and
 * returns the matching rows. ECG and glucose/oxygen lookups key on measure_start_time.
 * Blood-pressure lookups mostly key on measure_time and keep only rows with done = 1 and type
 * other than 100. Plan times are in seconds, so plan-based queries multiply or divide by 1000 to
 * compare them with millisecond result times. Only saveBPResult and updateBPResult lock on this
 * instance, which makes the duplicate check and the insert one step relative to each other.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.device.MeasureType;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.user.DfthUser;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class RealLocalDatabase implements DfthLocalDatabase {

    /**
     * Client id given at construction; getOAuthInfo uses it as the appid filter, so one instance
     * only sees the OAuth row of its own client.
     */
    private String mClientId;

    /**
     * The id is assigned before ExceptionDataHandle receives this instance, so anything the
     * handler calls back into already sees the client id.
     */
    public RealLocalDatabase(String clientId) {
        mClientId = clientId;
        ExceptionDataHandle.startHandle(this);
    }

    @Override
    public OauthInfo getOAuthInfo() {
        // If several rows share the appid, the first row returned wins; null means nothing is
        // stored for this client.
        List<OauthInfo> oauthInfos = SugarRecord.find(OauthInfo.class, "appid = ?", mClientId);
        if (oauthInfos.size() > 0) {
            OauthInfo oauthInfo = oauthInfos.get(0);
            return oauthInfo;
        }
        return null;
    }

    @Override
    public boolean saveOauthInfo(OauthInfo dfthEncrypt) {
        return SugarRecord.save(dfthEncrypt) > 0;
    }

    @Override
    public boolean updateOAuthInfo(OauthInfo dfthEncrypt) {
        // Counts a zero update count as success, unlike the ECG update methods, which need a
        // positive count.
        return SugarRecord.update(dfthEncrypt) >= 0;
    }

    @Override
    public DfthUser getUser(String uid) {
        // A user id is expected to be unique; only the first match is returned, and null means
        // none is stored.
        List<DfthUser> users = SugarRecord.find(DfthUser.class, "userId = ?", uid);
        if (users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    @Override
    public List<DfthUser> getAllUsers() {
        List<DfthUser> users = SugarRecord.find(DfthUser.class, "");
        return users;
    }

    @Override
    public boolean saveUser(DfthUser user) {
        return SugarRecord.save(user) > 0;
    }

    @Override
    public boolean updateUser(DfthUser user) {
        return SugarRecord.update(user) >= 0;
    }

    @Override
    public boolean deleteUser(DfthUser user) {
        // Passes through SugarRecord's own delete result.
        return SugarRecord.delete(user);
    }

    @Override
    public boolean saveECGResult(ECGResult dfthECGResult) {
        return SugarRecord.save(dfthECGResult) > 0;
    }

    @Override
    public ECGResult getECGResultByEid(String eid) {
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "eid = ?", eid);
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    @Override
    public ECGResult getECGResult(long measureTime) {
        return getDataResult(ECGResult.class, measureTime);
    }

    @Override
    public ECGResult getECGResult(String path) {
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "path = ?", path);
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    @Override
    public List<ECGResult> getAllNoUploadECGResults() {
        // Rows with post below 2 and done = 1 across all users; the count is sent as a string
        // because every find argument is a string.
        List<ECGResult> ecgResults = SugarRecord.find(ECGResult.class, "post < ? and done = 1", "2");
        return ecgResults;
    }

    @Override
    public List<ECGResult> getAllNoUploadECGResults(String uid) {
        // Same filter as the overload above, narrowed to one user id.
        List<ECGResult> ecgResults = SugarRecord.find(ECGResult.class, "userId=? and post < ? and done = 1", uid, "2");
        return ecgResults;
    }

    @Override
    public List<ECGResult> getTwelveECGResult(String uid, long startTime, long endTime) {
        // Takes completed 12-lead results strictly inside the time range, newest first, then keeps
        // only rows whose isExperience equals MeasureType.SAVE_DATA's string form. The output
        // keeps the query's newest-first order.
        List<ECGResult> ecgResults = getDataResult(ECGResult.class, startTime, endTime, uid, 12);
        List<ECGResult> resultList = new ArrayList<>();
        for (int i = 0, length = ecgResults.size(); i < length; i++) {
            if (MeasureType.SAVE_DATA.toString().equals(ecgResults.get(i).getIsExperience())) {
                resultList.add(ecgResults.get(i));
            }
        }
        return resultList;
    }

    @Override
    public List<ECGResult> getTwelveECGResult(String uid) {
        // Bounds 0 and Long.MAX_VALUE are exclusive, so this covers every positive start time of
        // this user's 12-lead records.
        List<ECGResult> ecgResults = getDataResult(ECGResult.class, 0, Long.MAX_VALUE, uid, 12);
        List<ECGResult> resultList = new ArrayList<>();
        for (int i = 0, length = ecgResults.size(); i < length; i++) {
            if (MeasureType.SAVE_DATA.toString().equals(ecgResults.get(i).getIsExperience())) {
                resultList.add(ecgResults.get(i));
            }
        }
        return resultList;
    }

    @Override
    public ECGRawResult getRawResultByEid(String eid) {
        // When several raw results share one eid, sorting descending makes the one with the latest
        // start time come back.
        List<ECGRawResult> results = SugarRecord.find(ECGRawResult.class, "eid = ? order by measure_start_time desc", eid);
        if (results.size() == 0) return null;
        return results.get(0);
    }

    @Override
    public List<ECGRawResult> getUnRawResults(String deviceId) {
        // Single-lead raw results of one device with post = 0, newest first.
        List<ECGRawResult> results = SugarRecord.find(ECGRawResult.class,
                "did = ? and leaders = 1 and post = 0 order by measure_start_time desc", deviceId);
        return results;
    }

    @Override
    public List<ECGResult> getTwelveECGResultNums(String uid, long startTime, int nums) {
        // The limit is applied in SQL before the SAVE_DATA filter below, so the list can be
        // shorter than nums. For example, nums = 10 with 3 non-SAVE_DATA rows among the newest ten
        // returns 7. Records must start strictly before startTime.
        List<ECGResult> lists = getDataResult(ECGResult.class, 0, startTime, uid, 12, nums);
        List<ECGResult> resultList = new ArrayList<>();
        for (int i = 0, length = lists.size(); i < length; i++) {
            if (MeasureType.SAVE_DATA.toString().equals(lists.get(i).getIsExperience())) {
                resultList.add(lists.get(i));
            }
        }
        return resultList;
    }

    @Override
    public List<ECGResult> getSingleResultNums(String uid, long startTime, int nums) {
        // Single-lead counterpart with no SAVE_DATA filter, so it returns up to nums rows starting
        // strictly before startTime, newest first.
        List<ECGResult> lists = getDataResult(ECGResult.class, 0, startTime, uid, 1, nums);
        return lists;
    }

    @Override
    public List<ECGResult> getSingleResult(String uid, long startTime, long endTime) {
        // Completed single-lead results with a start time strictly between the bounds, newest
        // first.
        List<ECGResult> lists = getDataResult(ECGResult.class, startTime, endTime, uid, 1);
        return lists;
    }

    @Override
    public List<ECGResult> getSingleResult(String uid) {
        List<ECGResult> lists = getDataResult(ECGResult.class, 0, Long.MAX_VALUE, uid, 1);
        return lists;
    }

    @Override
    public boolean deleteECGResult(long measureTime) {
        // True only when at least one row with exactly this start time was removed.
        return deleteDataResult(ECGResult.class, measureTime);
    }

    @Override
    public boolean deleteAllECGResult(String uid) {
        // Always reports true, whatever the number of deleted rows.
        SugarRecord.deleteAll(ECGResult.class, "userId = ?", uid);
        return true;
    }

    @Override
    public boolean deleteAllECGResult() {
        SugarRecord.deleteAll(ECGResult.class);
        return true;
    }

    @Override
    public boolean updateECGResult(ECGResult ecgResult) {
        return SugarRecord.update(ecgResult) > 0;
    }

    @Override
    public boolean saveBPResult(BpResult bpResult) {
        // The lock keeps two concurrent saves of the same reading from both passing the duplicate
        // check before either inserts.
        synchronized (this) {
            // a result measured within 30 seconds of an existing one is treated as a duplicate
            int bpsize = getBpDataResult(BpResult.class, bpResult.getMeasureTime() - 30000L, bpResult.getMeasureTime() + 30000L, bpResult.getUserId()).size();
            // For example, a reading at 1,000,000 ms checks 970,000 to 1,030,000 inclusive for the
            // same user. getBpDataResult only counts rows with done = 1 and type other than 100,
            // so other stored rows never block a save.
            if (bpsize > 0) {
                return false;
            }
            return SugarRecord.save(bpResult) > 0;
        }
    }

    @Override
    public boolean updateBPResult(BpResult bpResult) {
        synchronized (this) {
            return SugarRecord.update(bpResult) >= 0;
        }
    }

    @Override
    public boolean deleteBPResult(long measureTime) {
        return deleteDataResult(BpResult.class, measureTime);
    }

    @Override
    public BpResult getBPResult(long measureTime) {
        return getDataResult(BpResult.class, measureTime);
    }

    @Override
    public List<BpResult> getBPResult(String uid) {
        // Every completed result of the user except type 100, newest measure_time first.
        return getDataResult(BpResult.class, uid);
    }

    @Override
    public List<BpResult> getBPManualResult(String uid) {
        // Manual readings are the rows with plan_id 0; getBPPlanResult below takes the rows with
        // any other plan_id under the same filters.
        List<BpResult> results = SugarRecord.find(BpResult.class, "userId = ? and done = 1 and plan_id = 0 and type != 100",
                uid);
        return results;
    }

    @Override
    public List<BpResult> getBPPlanResult(String uid) {
        List<BpResult> results = SugarRecord.find(BpResult.class, "userId = ? and done = 1 and plan_id != 0 and type != 100",
                uid);
        return results;
    }

    @Override
    public List<BpResult> getBPResultByDay(String date, String uid) {
        // Both ends are inclusive and the day ends at 23:59:59, so a reading within the last
        // second of the day, after 23:59:59.000, is not included.
        long day0 = TimeUtils.getTimeByStr(date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        long day24 = TimeUtils.getTimeByStr(date + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, day0, day24, uid);
    }

    @Override
    public List<BpResult> getBPResultByMonth(String date, String uid) {
        long time = TimeUtils.getTimeByStr(date, "yyyy-MM-dd");
        // TimeUtils supplies the month's first and last day as yyyy-MM-dd strings; adding clock
        // times covers the whole month, the same way as a single day.
        String firstDay = TimeUtils.getFirstDay(time);
        String lastDay = TimeUtils.getLastDay(time);
        long firstTime0 = TimeUtils.getTimeByStr(firstDay + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        long lastTime24 = TimeUtils.getTimeByStr(lastDay + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, firstTime0, lastTime24, uid);
    }

    @Override
    public List<BpResult> getBPResultBeforeDay(String date, String uid) {
        long day24 = TimeUtils.getTimeByStr(date + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // Lower bound 0 makes this every completed reading up to the end of the given day.
        return getBpDataResult(BpResult.class, 0, day24, uid);
    }

    @Override
    public List<BpResult> getBPResultNotUpload(String uid) {
        List<BpResult> results = SugarRecord.find(BpResult.class, "userId = ? and is_upload = 0 and type != 100",
                uid);
        return results;
    }

    @Override
    public List<BpResult> getBPResultByPlan(String uid, BpPlan bpPlan) {
        // plan times are in seconds; results up to two minutes after the plan end are included
        long starttime = bpPlan.getStartTime() * 1000L, endtime = bpPlan.getEndTime() * 1000L + 120000L;
        List<BpResult> results = SugarRecord.find(BpResult.class, "userId = ? and measure_time >= ? and measure_time <= ?" +
                " and type = 1 order by measure_time desc", uid, starttime + "", endtime + "");
        return results;
    }

    @Override
    public List<BpResult> getBPPlanResultByTime(String uid, long stime, long endTime) {
        // Both arguments arrive in seconds and are turned into milliseconds in place; the end gets
        // the same two-minute extension as the plan-based queries.
        stime = stime * 1000;
        endTime = endTime * 1000 + 120000L;
        return getBpDataResult(BpResult.class, stime, endTime, uid);
    }

    @Override
    public List<BpResult> getBPResultByPlanTime(String uid, BpPlan bpPlan) {
        long stime = bpPlan.getStartTime() * 1000L;
        long endtime = bpPlan.getEndTime() * 1000L + 120000L;
        // Same window as getBPResultByPlan, but filtered through getBpDataResult (done = 1, type
        // not 100) instead of type = 1.
        return getBpDataResult(BpResult.class, stime, endtime, uid);
    }

    private <T extends DfthDataResult> T getDataResult(Class<T> clzz, long measureTime) {
        // Exact match on start time; if several rows match, the first returned wins.
        List<T> results = SugarRecord.find(clzz, "measure_start_time = ?", String.valueOf(measureTime));
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    private <T extends DfthDataResult> List<T> getDataResult(Class<T> clzz, long stime, long etime, String uid, int leads) {
        // Both time bounds are exclusive and leads selects the lead count stored in the leaders
        // column (1 or 12 at the call sites); only done = 1 rows are returned.
        List<T> results = SugarRecord.find(clzz, "measure_start_time > ? and measure_start_time < ? and " +
                "userId = ? and leaders = ? and done = 1 order by measure_start_time desc", String.valueOf(stime), String.valueOf(etime), uid, String.valueOf(leads));
        return results;
    }

    private <T extends DfthDataResult> List<T> getDataResult(Class<T> clzz, long stime, long etime, String uid, int leads, int nums) {
        // Same query with nums added to the SQL text as a row limit, so it is applied before any
        // filtering that callers do in Java.
        List<T> results = SugarRecord.find(clzz, "measure_start_time > ? and measure_start_time < ? and " +
                "userId = ? and leaders = ? and done = 1 order by measure_start_time desc limit " + nums, String.valueOf(stime), String.valueOf(etime), uid, String.valueOf(leads));
        return results;
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> clzz, long measureTime, String uid) {
        List<T> results = SugarRecord.find(clzz, "measure_time = ? and userId = ? order by " +
                "measure_time desc", String.valueOf(measureTime), uid);
        return results;
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> clzz, long stime, long etime, String uid) {
        // Unlike the ECG helper, both bounds are inclusive here, and rows of type 100 are
        // excluded.
        List<T> results = SugarRecord.find(clzz, "measure_time" + " >= ? and " + "measure_time" + " <= ? and " +
                "userId = ? and done = 1 and type != 100 order by " +
                "measure_time" + " desc", String.valueOf(stime), String.valueOf(etime), uid);
        return results;
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> clzz, long stime,
                                                               long etime, long planid, String userId) {
        List<T> results = SugarRecord.find(clzz, "measure_time" + " > ? and " + "measure_time" + " < ? and " +
                "plan_id = ? and userId = ? order by " +
                "measure_time" + " desc", String.valueOf(stime), String.valueOf(etime), String.valueOf(planid),
                userId);
        return results;
    }

    private <T extends DfthDataResult> List<T> getDataResult(Class<T> clzz, String uid) {
        // Sorts on measure_time, which the BP tables use, so this helper is called only with
        // BpResult.
        List<T> results = SugarRecord.find(clzz, "userId = ? and done = 1 and type != 100" +
                " order by measure_time desc", uid);
        return results;
    }

    private boolean deleteDataResult(Class<?> clzz, long measureTime) {
        // deleteAll returns the number of removed rows; more than zero counts as success.
        return SugarRecord.deleteAll(clzz, "measure_start_time = ?", String.valueOf(measureTime)) > 0;
    }

    @Override
    public boolean saveECGUpload(ECGFileUpload upload) {
        return SugarRecord.save(upload) > 0;
    }

    @Override
    public boolean updateECGUpload(long measureStartTime, int status) {
        // The upload is found by its measure_time column; if no upload exists, nothing is written
        // and false is returned.
        ECGFileUpload upload = getECGUpload(measureStartTime);
        if (upload != null) {
            upload.setUploadStatus(status);
            return SugarRecord.update(upload) > 0;
        }
        return false;
    }

    @Override
    public ECGFileUpload getECGUpload(long measureStartTime) {
        List<ECGFileUpload> uploads = SugarRecord.find(ECGFileUpload.class, "measure_time = ?",
                String.valueOf(measureStartTime));
        if (uploads.size() > 0) {
            return uploads.get(0);
        }
        return null;
    }

    @Override
    public boolean saveECGSlice(ECGSlice slice) {
        return SugarRecord.save(slice) > 0;
    }

    @Override
    public boolean updateECGSlice(ECGSlice slice) {
        return SugarRecord.update(slice) > 0;
    }

    @Override
    public List<ECGSlice> getECGSlice(String uid, long measureStartTime) {
        // Slices of one measurement in ascending slice_time order, leaving out those whose
        // uploaded value is 2.
        List<ECGSlice> slices = SugarRecord.find(ECGSlice.class, "userId = ? and startTime = ? and uploaded != ? order by slice_time asc",
                uid, String.valueOf(measureStartTime), String.valueOf(2));
        return slices;
    }

    @Override
    public BpPlan getBPPlan(long measureStartTime) {
        List<BpPlan> results = SugarRecord.find(BpPlan.class, "measure_start_time = ?", String.valueOf
                (measureStartTime));
        if (results.size() == 0) return null;
        return results.get(0);
    }

    @Override
    public List<BpPlan> getBPPlan(String uid) {
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc",
                uid);
        return plans;
    }

    @Override
    public boolean saveBPPlan(BpPlan plan) {
        // Accepts any non-negative id from save, unlike the other save methods, which need a
        // positive id.
        return SugarRecord.save(plan) >= 0;
    }

    @Override
    public boolean updateBPPlan(BpPlan plan) {
        return SugarRecord.update(plan) > 0;
    }

    @Override
    public BpPlan getDefaultBPPlan(String uid) {
        // The plan with the newest measure_start_time is the default; null when the user has none.
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc",
                uid);
        if (plans.size() > 0) {
            return plans.get(0);
        }
        return null;
    }

    @Override
    public List<BpPlan> getBPPlanByMonth(String date, String userId) {
        long time = TimeUtils.getTimeByStr(date, "yyyy-MM-dd");
        String firstDay = TimeUtils.getFirstDay(time);
        String lastDay = TimeUtils.getLastDay(time);
        long firstTime0 = TimeUtils.getTimeByStr(firstDay + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        long lastTime24 = TimeUtils.getTimeByStr(lastDay + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // plan start times are stored in seconds
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "startTime" + " > ? and " + "startTime" + " < ? and " +
                "userId = ? order by measure_start_time desc", String.valueOf
                (firstTime0 / 1000), String.valueOf(lastTime24 / 1000), userId);
        return plans;
    }

    @Override
    public List<BpPlan> getBPPlanFinished(String uid) {
        // Plans whose status is 3, newest first.
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "userId = ? and status = ? order " +
                "by measure_start_time desc", uid, String.valueOf(3));
        return plans;
    }

    @Override
    public boolean isExistBpPlan(int planId) {
        List<BpPlan> plans = SugarRecord.find(BpPlan.class, "planId" + " = ?", String.valueOf(planId));
        return plans.size() > 0;
    }

    @Override
    public boolean isExistBpResult(BpResult bpResult) {
        // Matches on start time alone, regardless of user; this is a different test from the
        // 30-second, per-user check in saveBPResult.
        List<BpResult> results = SugarRecord.find(BpResult.class, "measure_start_time = ?", String
                .valueOf(bpResult.getMeasureStartTime()));
        return results.size() > 0;
    }

    @Override
    public boolean isExistEcgResult(ECGResult ecgResult) {
        // An existing ECG result is one sharing the given result's eid.
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "eid" + " = ?", ecgResult.getEid());
        return results.size() > 0;
    }

    @Override
    public ECGResult getLastestECGResult(String uid, int leads) {
        // Newest completed non-experience result with the requested lead count, status other than
        // 9 and a positive average heart rate; limit 1 returns at most one row.
        List<ECGResult> results = SugarRecord.find(ECGResult.class, "userId = ? and " +
                        "isExperience = 0 and leaders = ? and done = 1 and status != ? and aver_hr > 0 order by measure_start_time desc limit 1"
                , uid, String.valueOf(leads), "9");
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    @Override
    public BpResult getLastestBpResult(String uid) {
        // Newest completed result of the user, skipping type 100, ordered by measure_start_time
        // rather than measure_time.
        List<BpResult> results = SugarRecord.find(BpResult.class, "userId = ? and " +
                        "type != 100 and done = 1 order by measure_start_time desc limit 1"
                , uid);
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    @Override
    public RemoteTransDeviceConfig getConfig() {
        List<RemoteTransDeviceConfig> list = SugarRecord.find(RemoteTransDeviceConfig.class, "");
        if (list == null || list.size() == 0) {
            // With no stored config, the default from RemoteTransDeviceConfig.defaultValue() is
            // returned, so callers never get null here.
            return RemoteTransDeviceConfig.defaultValue();
        }
        return list.get(0);
    }

    @Override
    public boolean updateTransConfig(RemoteTransDeviceConfig set) {
        return SugarRecord.update(set) > 0;
    }

    @Override
    public boolean updateECGRawResult(ECGRawResult set) {
        // Success means the update affected at least one row.
        return SugarRecord.update(set) > 0;
    }

    @Override
    public boolean saveGluData(GluResult gluResult) {
        return SugarRecord.update(gluResult) > 0;

    }

    @Override
    public List<GluResult> getGluResults(String userId, long startTime, long endTime) {
        // Exclusive time bounds on measure_start_time, newest first; no done filter is applied.
        List<GluResult> results = SugarRecord.find(GluResult.class, "measure_start_time > ? and measure_start_time < ? and " +
                "userId = ? order by measure_start_time desc", String.valueOf(startTime), String.valueOf
                (endTime), userId);
        return results;
    }

    @Override
    public boolean saveBoData(BoResult boResult) {
        return SugarRecord.update(boResult) > 0;
    }

    @Override
    public List<BoResult> getBoResults(String userId, long startTime, long endTime) {
        // Same query shape as getGluResults, for blood-oxygen rows.
        List<BoResult> results = SugarRecord.find(BoResult.class, "measure_start_time > ? and measure_start_time < ? and " +
                "userId = ? order by measure_start_time desc", String.valueOf(startTime), String.valueOf
                (endTime), userId);
        return results;
    }

    @Override
    public BoResult getBoResultByMeasureTime(String userId, long measureTime) {
        // Exact start time and user; null when nothing matches.
        List<BoResult> results = SugarRecord.find(BoResult.class, "measure_start_time = ? and userId = ?",
                String.valueOf(measureTime), userId);
        return results.size() > 0 ? results.get(0) : null;
    }


}
