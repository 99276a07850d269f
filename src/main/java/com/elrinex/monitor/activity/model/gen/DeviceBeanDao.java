/*
 * Stores DeviceBean objects in a keyless table. Each insert binds the owner id and the whole bean
 * as JSON, and each read rebuilds the bean from that JSON alone. The key methods report no key,
 * and filling an existing object from a row is refused, as are in-place updates.
 */
package com.elrinex.monitor.activity.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_BEAN", the offline cache of the home device list: one row per device, keyed by
 * nothing, holding the owner (USER_ID) and the device as JSON.
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Void> {

    public static final String TABLENAME = "DEVICE_BEAN";

    public static class Properties {
        /**
         * Ordinals match the column positions in createTable and the bind indexes used below.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    private final Gson mGson = new Gson();

    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table has no primary key, so inserting the same device twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" +
                "\"USER_ID\" TEXT," + // 0: userId
                "\"JSON\" TEXT);"); // 1: json
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        stmt.clearBindings();
        // A null owner leaves parameter 1 unbound, which clearBindings makes NULL, so the row has
        // no USER_ID to filter on.
        if (entity.getUserId() != null) {
            stmt.bindString(1, entity.getUserId());
        }
        // The full bean, its userId included, goes into JSON, so the JSON column alone is enough
        // to rebuild it.
        stmt.bindString(2, mGson.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        stmt.clearBindings();
        if (entity.getUserId() != null) {
            stmt.bindString(1, entity.getUserId());
        }
        stmt.bindString(2, mGson.toJson(entity));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // offset + 1 skips USER_ID; that column is ignored here, and the user id comes back from
        // the JSON instead.
        return mGson.fromJson(cursor.getString(offset + 1), DeviceBean.class);
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Filling an existing object is refused, since there is no key to match it against a row.
        throw new UnsupportedOperationException("DEVICE_BEAN rows have no key");
    }

    @Override
    protected final Void updateKeyAfterInsert(DeviceBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(DeviceBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DeviceBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With no key column no row could be targeted, so entities are reported as not updatable.
        return false;
    }
}
