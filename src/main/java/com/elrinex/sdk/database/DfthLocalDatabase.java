/*
 * Declares the local storage contract for per-user health data: profiles, ECG results with their
 * uploads, raw results and slices, blood pressure results and plans, glucose and blood-oxygen
 * results, plus one remote-transfer config and an OAuth record. Records are keyed mostly by a user
 * id string, a long measurement time or a string eid. Writes report their outcome as a boolean,
 * and several queries are overloads whose parameter types alone pick the lookup.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;

public interface DfthLocalDatabase {

    boolean saveUser(DfthUser user);

    boolean updateUser(DfthUser user);

    boolean deleteUser(DfthUser user);

    DfthUser getUser(String userId);

    List<DfthUser> getAllUsers();

    boolean updateECGResult(ECGResult result);

    boolean saveECGResult(ECGResult ecgResult);

    ECGResult getLastestECGResult(String userId, int leads);

    List<ECGResult> getSingleResult(String userId);

    List<ECGResult> getTwelveECGResult(String userId);

    /**
     * A long argument selects this measure-time lookup, while getECGResultByEid and the String
     * overload below take string keys.
     */
    ECGResult getECGResult(long measureTime);

    ECGResult getECGResultByEid(String eid);

    /**
     * A String argument selects the path lookup, not the measure-time lookup of the long overload,
     * so passing a time as text does not reach getECGResult(long).
     */
    ECGResult getECGResult(String path);

    boolean deleteECGResult(long measureTime);

    boolean deleteAllECGResult(String userId);

    /**
     * This no-argument overload takes no user id, unlike deleteAllECGResult(String), so the scope
     * depends on which overload is called.
     */
    boolean deleteAllECGResult();

    boolean saveBPResult(BpResult result);

    boolean deleteBPResult(long measureTime);

    BpResult getLastestBpResult(String userId);

    List<BpResult> getBPResult(String userId);

    List<BpResult> getBPManualResult(String userId);

    /**
     * This overload shares its name with the list-returning getBPResult(String); a long measure
     * time returns one result instead of a list.
     */
    BpResult getBPResult(long measureTime);

    /**
     * Day and month are plain strings, so no date type is enforced and the caller must pass the
     * text form the implementation expects.
     */
    List<BpResult> getBPResultByDay(String day, String userId);

    List<BpResult> getBPResultByMonth(String month, String userId);


    List<BpResult> getBPResultByPlan(String userId, BpPlan plan);

    List<BpResult> getBPResultByPlanTime(String userId, BpPlan plan);

    boolean saveECGUpload(ECGFileUpload upload);

    boolean updateECGUpload(long measureStartTime, int status);

    ECGFileUpload getECGUpload(long measureStartTime);

    List<ECGResult> getAllNoUploadECGResults();

    /**
     * The uid overload narrows the not-uploaded ECG results to one user, while the no-argument
     * form takes no user filter.
     */
    List<ECGResult> getAllNoUploadECGResults(String uid);

    RemoteTransDeviceConfig getConfig();

    boolean updateTransConfig(RemoteTransDeviceConfig set);

    List<BpResult> getBPResultNotUpload(String userId);

    List<ECGResult> getSingleResult(String userId, long startTime, long endTime);

    /**
     * The Nums variants take a start time plus an int count, so they bound results by record count
     * rather than by an end time.
     */
    List<ECGResult> getTwelveECGResultNums(String userId, long startTime, int num);

    List<ECGResult> getSingleResultNums(String userId, long startTime, int num);

    List<ECGResult> getTwelveECGResult(String userId, long startTime, long endTime);

    boolean saveBPPlan(BpPlan result);

    BpPlan getBPPlan(long measureStartTime);

    List<BpPlan> getBPPlan(String userId);

    List<BpPlan> getBPPlanByMonth(String month, String userId);

    List<BpPlan> getBPPlanFinished(String userId);


    List<BpResult> getBPPlanResult(String userId);

    List<BpResult> getBPPlanResultByTime(String userId, long startTime, long endTime);

    boolean updateBPResult(BpResult mResult);

    boolean isExistBpResult(BpResult mResult);

    boolean isExistEcgResult(ECGResult mResult);

    /**
     * A plan's existence is checked by an int plan id, while getBPPlan(long) reads by measure
     * start time, so the two keys differ.
     */
    boolean isExistBpPlan(int planId);


    boolean updateBPPlan(BpPlan result);

    BpPlan getDefaultBPPlan(String userId);

    OauthInfo getOAuthInfo();

    List<BpResult> getBPResultBeforeDay(String day, String userId);

    boolean updateOAuthInfo(OauthInfo oAuthInfo);

    boolean saveGluData(GluResult result);

    List<GluResult> getGluResults(String userId, long startTime, long endTime);

    boolean saveBoData(BoResult result);

    BoResult getBoResultByMeasureTime(String userId, long startTime);

    List<BoResult> getBoResults(String userId, long startTime, long endTime);

    List<ECGRawResult> getUnRawResults(String userId);

    boolean updateECGRawResult(ECGRawResult ecgResult);

    ECGRawResult getRawResultByEid(String eid);

    boolean saveECGSlice(ECGSlice ecgSlice);

    boolean updateECGSlice(ECGSlice ecgSlice);

    List<ECGSlice> getECGSlice(String userId, long measureStartTime);

    boolean saveOauthInfo(OauthInfo oauthInfo);
}
