/*
 * Builder-style holder for the database name, version and debug flag that DfthDatabase.init reads.
 * Each setter returns this so calls can be chained, and unset fields keep the defaults
 * DfthDatabase.db, 1 and false.
 */
package com.elrinex.database;

public class DfthDatabaseConfig {
    private String mDbName = "DfthDatabase.db";
    private int mDbVersion = 1;
    private boolean mIsDebug = false;

    public DfthDatabaseConfig setDbName(String dbName) {
        this.mDbName = dbName;
        return this;
    }

    public DfthDatabaseConfig setDbVersion(int dbVersion) {
        this.mDbVersion = dbVersion;
        return this;
    }

    public DfthDatabaseConfig setDebug(boolean debug) {
        this.mIsDebug = debug;
        return this;
    }

    public String getDbName() {
        return this.mDbName;
    }

    public int getDbVersion() {
        return this.mDbVersion;
    }

    public boolean isDebug() {
        return this.mIsDebug;
    }
}
