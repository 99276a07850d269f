/*
 * Thin wrapper that starts the Sugar ORM context with a DfthDatabaseConfig, applies the config's
 * debug flag to ManifestHelper, and ends that context on terminate.
 */
package com.elrinex.database;

import android.content.Context;

import com.orm.SugarContext;
import com.orm.helper.ManifestHelper;

public class DfthDatabase {
    public static void init(Context context, DfthDatabaseConfig dfthDatabaseConfig) {
        SugarContext.init(context, dfthDatabaseConfig);
        ManifestHelper.debug = dfthDatabaseConfig.isDebug();
    }

    public static void terminate() {
        SugarContext.terminate();
    }
}
