package com.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrinex.database.DfthDatabaseConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Replacement for the Sugar ORM library (the code uses a later package layout than the served
 * release): opens the SQLite database named by the config; each entity's table is created on
 * first use and gains the columns its class adds later.
 */
public class SugarContext {
    private static SugarContext sInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;
    private final Set<Class<?>> mTables = new HashSet<>();

    private SugarContext(Context context, DfthDatabaseConfig config) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Both callbacks do nothing, unlike Sugar, which builds its entity tables when the
        // database is created and upgrades them on a version change; here a table is made or
        // widened only when db first sees its class, so a version bump alone changes no table.
        mHelper = new SQLiteOpenHelper(mContext, config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context, DfthDatabaseConfig config) {
        if (sInstance != null) {
            sInstance.mHelper.close();
        }
        sInstance = new SugarContext(context, config);
    }

    public static synchronized void terminate() {
        if (sInstance != null) {
            sInstance.mHelper.close();
            sInstance = null;
        }
    }

    public static Context getContext() {
        return get().mContext;
    }

    static synchronized SugarContext get() {
        if (sInstance == null) {
            throw new IllegalStateException("SugarContext.init has not been called");
        }
        return sInstance;
    }

    /** The database with the table of the given entity class in place. */
    synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        if (mTables.add(type)) {
            Schema schema = Schema.of(type);
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + schema.table + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(1).toUpperCase());
                }
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE ").append(schema.table)
                        .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Schema.Col col : schema.cols) {
                    if (!col.isId()) {
                        sql.append(", ").append(col.name).append(' ').append(col.sqlType);
                        if (col.unique) sql.append(" UNIQUE");
                    }
                }
                db.execSQL(sql.append(')').toString());
            } else {
                for (Schema.Col col : schema.cols) {
                    if (!existing.contains(col.name.toUpperCase())) {
                        db.execSQL("ALTER TABLE " + schema.table + " ADD COLUMN " + col.name + " " + col.sqlType);
                    }
                }
            }
        }
        return db;
    }
}
