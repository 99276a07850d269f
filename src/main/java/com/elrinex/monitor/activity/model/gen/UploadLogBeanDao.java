/*
 * Maps UploadLogBean objects to rows of a three-column SQLite table for greenDAO, whose base class
 * calls these hooks when it inserts, loads or updates entities. The same column order (file name,
 * log date, account id) appears in several places: the Properties ordinals, the CREATE TABLE
 * statement, the 1-based bind indices and the cursor offsets. A new column must be added to each
 * of them in the same position. The key is the file name text, not a generated row id.
 */
package com.elrinex.monitor.activity.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrinex.monitor.activity.model.bean.UploadLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_LOG_BEAN"; the uploaded file name is the key.
 */
public class UploadLogBeanDao extends AbstractDao<UploadLogBean, String> {

    public static final String TABLENAME = "UPLOAD_LOG_BEAN";

    /**
     * Property ordinals and column names used by query builders such as DBManager's where clauses;
     * each ordinal must match the column's place in the table.
     */
    public static class Properties {
        public final static Property FileName = new Property(0, String.class, "fileName", true, "FILE_NAME");
        public final static Property LogDate = new Property(1, String.class, "logDate", false, "LOG_DATE");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
    }

    public UploadLogBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_LOG_BEAN\" (" +
                "\"FILE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: fileName
                "\"LOG_DATE\" TEXT," + // 1: logDate
                "\"ACCOUNT_ID\" TEXT);"); // 2: accountId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_LOG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadLogBean entity) {
        // clearBindings resets every parameter to NULL, so a null field is stored as NULL simply
        // by skipping it in the loop; a null file name then violates the NOT NULL primary key and
        // the insert fails.
        stmt.clearBindings();
        String[] values = {entity.getFileName(), entity.getLogDate(), entity.getAccountId()};
        // Index i maps to SQL parameter i + 1 because statement parameters are 1-based: file name
        // is ?1, log date ?2, account id ?3.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /**
     * Same binding as the overload above, for the plain Android statement type; greenDAO picks the
     * overload that matches the statement it holds.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadLogBean entity) {
        stmt.clearBindings();
        String[] values = {entity.getFileName(), entity.getLogDate(), entity.getAccountId()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public UploadLogBean readEntity(Cursor cursor, int offset) {
        UploadLogBean entity = new UploadLogBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadLogBean entity, int offset) {
        // Columns are read relative to offset, so an entity can be taken from a cursor whose
        // columns start later; for example, offset 3 reads columns 3, 4 and 5.
        entity.setFileName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setLogDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The key is the file name already on the entity, so the SQLite rowId from the insert is not
     * used.
     */
    @Override
    protected final String updateKeyAfterInsert(UploadLogBean entity, long rowId) {
        return entity.getFileName();
    }

    @Override
    public String getKey(UploadLogBean entity) {
        return entity != null ? entity.getFileName() : null;
    }

    @Override
    public boolean hasKey(UploadLogBean entity) {
        return entity.getFileName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
