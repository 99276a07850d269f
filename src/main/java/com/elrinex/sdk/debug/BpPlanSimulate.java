/*
 * Generates debug blood-pressure data. createBpPlan builds a BpPlan and stores it through the SDK
 * database. createBpResults then makes random BpResult records timed against that plan. The
 * results can be written to the database, or serialized as JSON to one fixed debug file and read
 * back later. The plan is kept in mBpPlan, so createBpPlan must run before createBpResults.
 */
package com.elrinex.sdk.debug;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BpPlanSimulate {

    /**
     * Fetched once at construction; every database write in this class goes through it.
     */
    private final DfthLocalDatabase mDatabase = DfthSDKManager.getManager().getDatabase();

    /**
     * Package-private so the activity can check it for null before asking for results.
     */
    BpPlan mBpPlan;

    /**
     * Returns whatever updateBPPlan reports; the new plan stays in mBpPlan either way.
     */
    public boolean createBpPlan(long time, int dayMin, int nightMin, String userId) {
        mBpPlan = new BpPlan();
        mBpPlan.setDayInterval(dayMin);
        mBpPlan.setNightInterval(nightMin);
        mBpPlan.setUserId(userId);
        mBpPlan.setStartTime(time, true);
        mBpPlan.getTotalCount();
        mBpPlan.setStatus(3);
        return mDatabase.updateBPPlan(mBpPlan);
    }

    /**
     * Each result reads getSpaceTime()[i] from the current plan, so count must not exceed that
     * array's length or indexing throws.
     */
    public List<BpResult> createBpResults(int count, String userId) {
        List<BpResult> result = new ArrayList<>();
        Random r = new Random();

        for (int i = 0; i < count; i++) {
            BpResult _result = new BpResult();
            _result.setType(1L);
            _result.setUserId(userId);
            // nextInt(10) yields 0 to 9, giving systolic 115 to 124 and diastolic 75 to 84;
            // nextInt(4) gives pulse 58 to 61.
            _result.setSbp(r.nextInt(10) + 115);
            _result.setDbp(r.nextInt(10) + 75);
            _result.setPulseRate(r.nextInt(4) + 58);
            TimeUtils.getTimeStr(mBpPlan.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
            // Start time is scaled by 1000 and the offset by 60000; an offset entry of 30 adds
            // 1,800,000 to the scaled start.
            _result.setMeasureTime(mBpPlan.getStartTime() * 1000L + mBpPlan.getSpaceTime()[i] * 60000);
            result.add(_result);
        }

        return result;
    }

    public void saveBpResults(List<BpResult> result) {
        for (BpResult bpResult : result) {
            mDatabase.updateBPResult(bpResult);
        }
    }

    public boolean saveBpResultsToLocal(List<BpResult> result) {
        Gson buider = new Gson();
        String json = buider.toJson(result);

        File file = new File(FileUtils.DEBUG_BP + File.separator + "bp.debug_bp");
        FileUtils.checkFile(file);
        BufferedWriter writer = null;
        try {
            // FileWriter truncates the file, so each save replaces the previous debug contents.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(json);
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeSlient(writer);
        }
        return true;
    }

    /**
     * Returns null when the file is absent or when reading or parsing throws; lines are joined
     * without separators before parsing.
     */
    public List<BpResult> readBpResults() {
        File file = new File(FileUtils.DEBUG_BP + File.separator + "bp.debug_bp");

        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        String json = null;
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            json = builder.toString();

            return createResults(json);
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeSlient(reader);
        }
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds BpResult objects rather than
     * generic maps.
     */
    private List<BpResult> createResults(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<BpResult>>() {
        }.getType());
    }
}
