/*
 * Maps DeviceDataBean to the greenDAO table DEVICE_DATA_BEAN with two TEXT columns, DATA as
 * primary key and DATA_TYPE. The bindValues methods copy fields into statement parameters 1 and 2,
 * and the read methods take cursor columns offset+0 and offset+1, both following the column order
 * in createTable. The key is the data string itself, so it is known before insert and never taken
 * from the row id.
 */
package com.elrinex.monitor.activity.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrinex.monitor.activity.model.bean.DeviceDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_DATA_BEAN".
*/
public class DeviceDataBeanDao extends AbstractDao<DeviceDataBean, String> {

    public static final String TABLENAME = "DEVICE_DATA_BEAN";

    /**
     * Properties of entity DeviceDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag must match the first column in createTable and the
         * offset+0 cursor reads; reordering one without the others mismatches columns.
         */
        public final static Property Data = new Property(0, String.class, "data", true, "DATA");
        public final static Property DataType = new Property(1, String.class, "dataType", false, "DATA_TYPE");
    }


    public DeviceDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DEVICE_DATA_BEAN"
        // (...), so calling it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_DATA_BEAN\" (" +
                "\"DATA\" TEXT PRIMARY KEY NOT NULL ," + // 0: data
                "\"DATA_TYPE\" TEXT);"); // 1: dataType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceDataBean entity) {
        // Clearing first makes a null field stay SQL NULL instead of keeping a value bound for an
        // earlier entity, since null fields are skipped below.
        stmt.clearBindings();
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(1, data);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceDataBean entity) {
        // Same binding as the DatabaseStatement overload, for the native SQLiteStatement path;
        // parameter 1 is DATA and 2 is DATA_TYPE.
        stmt.clearBindings();
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(1, data);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is read from its
        // first column, DATA.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceDataBean readEntity(Cursor cursor, int offset) {
        DeviceDataBean entity = new DeviceDataBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dataType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceDataBean entity, int offset) {
        entity.setData(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDataType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DeviceDataBean entity, long rowId) {
        // rowId is ignored because the primary key is the data string the entity already carries.
        return entity.getData();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DeviceDataBean entity) {
        if(entity != null) {
            return entity.getData();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceDataBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getData() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update operations on this entity.
        return true;
    }
    
}
