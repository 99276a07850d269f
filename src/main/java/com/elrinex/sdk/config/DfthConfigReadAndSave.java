/*
 * Stores DfthConfig objects as Gson JSON in a Sugar ORM table, keyed by a data code and tagged
 * with a version time. read() returns the stored "0000" config if one exists. Otherwise it parses
 * config/config.json from the app assets, stores it at version 1 and returns it. updateConfig
 * writes only when the new version time is higher than the stored one, and it sets the static
 * update flag. clear() deletes all rows only once the "0000" version has passed the asset seed's
 * version 1.
 */
package com.elrinex.sdk.config;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class DfthConfigReadAndSave {
    @Column(name = "data_code")
    @Unique
    public String datasCode;

    @Column(name = "version_name")
    public long versionTime;

    @Column(name = "content")
    private String content;

    private static boolean update = false;

    /**
     * Returns the first row whose data_code equals code, or null when no row matches.
     */
    private static DfthConfigReadAndSave getConfigReadAndSave(String code) {
        String where = "data_code = ?";
        List<DfthConfigReadAndSave> configs = SugarRecord.find(DfthConfigReadAndSave.class, where, new String[]{code});
        if (configs != null && configs.size() > 0) {
            return configs.get(0);
        }
        return null;
    }

    static DfthConfig read() {
        Gson gson = new Gson();
        DfthConfigReadAndSave config = getConfigReadAndSave("0000");
        if (config != null) {
            return gson.fromJson(config.content, DfthConfig.class);
        }
        try (InputStream stream = SdkApp.getContext().getAssets().open("config/config.json");
             InputStreamReader reader = new InputStreamReader(stream)) {
            DfthConfig configs = gson.fromJson(reader, DfthConfig.class);
            // Seeds the table from the asset with old time 0 and new time 1, so the next read()
            // takes the stored row.
            updateConfig(0, configs, "0000", 1);
            return configs;
        } catch (Exception e) {
            e.printStackTrace();
            return new DfthConfig();
        }
    }

    /**
     * Writes only for a strictly newer time: with 5 stored, a new time of 5 changes nothing and
     * skips DfthConfig.reset().
     */
    private static void updateConfig(long oldTime, DfthConfig newConfig, String dataCode, long newTime) {
        if (oldTime < newTime) {
            Gson gson = new Gson();
            DfthConfigReadAndSave save = new DfthConfigReadAndSave();
            save.datasCode = dataCode;
            save.versionTime = newTime;
            save.content = gson.toJson(newConfig);
            SugarRecord.update(save);
            DfthConfig.reset();
        }
    }

    public static void updateConfig(DfthConfig newConfig, String dataCode, long newTime) {
        DfthConfigReadAndSave save = getConfigReadAndSave(dataCode);
        long oldTime = 0;
        if (save != null) {
            oldTime = save.versionTime;
        }
        updateConfig(oldTime, newConfig, dataCode, newTime);
        // Set even when the version was not newer and nothing was written.
        update = true;
    }

    public static void clear() {
        DfthConfigReadAndSave save = getConfigReadAndSave("0000");
        // A version above 1 means something other than the asset seed replaced it. Deleting every
        // row, for all data codes, makes the next read() reseed from assets.
        if (save != null && save.versionTime > 1) {
            SugarRecord.deleteAll(DfthConfigReadAndSave.class);
            update = false;
        }
    }

    public static boolean isUpdated() {
        return update;
    }
}
