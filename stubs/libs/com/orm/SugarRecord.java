package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.helper.ManifestHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replacement for the Sugar ORM library (the code uses a later package layout than the served
 * release), with the members the code calls: rows of plain annotated objects in SQLite.
 * save inserts (a row with the same @Unique value is replaced); update changes the row whose
 * @Unique columns match, or inserts when none does; delete removes that row.
 */
public class SugarRecord {
    private static final String TAG = "Sugar";

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        Schema schema = Schema.of(type);
        SQLiteDatabase db = SugarContext.get().db(type);
        String sql = "SELECT * FROM " + schema.table
                + (whereClause == null || whereClause.trim().isEmpty() ? "" : " WHERE " + whereClause);
        if (ManifestHelper.debug) Log.d(TAG, sql);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, whereArgs != null && whereArgs.length > 0 ? whereArgs : null)) {
            while (c.moveToNext()) {
                list.add(schema.inflate(type, c));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static long save(Object object) {
        Schema schema = Schema.of(object.getClass());
        SQLiteDatabase db = SugarContext.get().db(object.getClass());
        ContentValues values = schema.values(object, true);
        if (ManifestHelper.debug) Log.d(TAG, "save " + schema.table + " " + values);
        return db.insertWithOnConflict(schema.table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rows changed, or the new row's id when no row matched and the object was inserted. */
    public static long update(Object object) {
        Schema schema = Schema.of(object.getClass());
        SQLiteDatabase db = SugarContext.get().db(object.getClass());
        List<String> args = new ArrayList<>();
        String where = schema.uniqueWhere(object, args);
        ContentValues values = schema.values(object, false);
        int rows = values.size() == 0 ? count(db, schema, where, args)
                : db.update(schema.table, values, where.isEmpty() ? null : where, args.toArray(new String[0]));
        return rows == 0 ? save(object) : rows;
    }

    private static int count(SQLiteDatabase db, Schema schema, String where, List<String> args) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + schema.table + (where.isEmpty() ? "" : " WHERE " + where),
                args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static void updateInTx(Collection<?> objects) {
        if (objects == null || objects.isEmpty()) return;
        SQLiteDatabase db = SugarContext.get().db(objects.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (Object o : objects) {
                update(o);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> int deleteAll(Class<T> type) {
        return deleteAll(type, null);
    }

    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        Schema schema = Schema.of(type);
        return SugarContext.get().db(type).delete(schema.table, whereClause, whereArgs);
    }

    /** Deletes the row whose @Unique columns match the object; false when it has none or none matched. */
    public static boolean delete(Object object) {
        Schema schema = Schema.of(object.getClass());
        List<String> args = new ArrayList<>();
        String where = schema.uniqueWhere(object, args);
        if (where.isEmpty()) return false;
        return SugarContext.get().db(object.getClass()).delete(schema.table, where, args.toArray(new String[0])) > 0;
    }
}
