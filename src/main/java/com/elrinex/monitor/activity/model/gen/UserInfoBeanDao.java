/*
 * Maps UserInfoBean objects to rows of the USER_INFO_BEAN SQLite table for greenDAO, keyed by the
 * text column USER_ID. createTable and dropTable manage the schema. Both bindValues overloads turn
 * an entity into statement parameters, and both readEntity overloads turn a cursor row back into
 * an entity. Column position is the shared contract: Property ordinal n, SQL parameter n+1 and
 * cursor column offset+n must name the same field, so adding or moving a column means changing
 * Properties, the CREATE statement, both bindValues and both readEntity together. The two list
 * fields are stored as TEXT through converters held by the DAO.
 */
package com.elrinex.monitor.activity.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.model.bean.convert.UserDiseaseHistoryListConvert;
import com.elrinex.monitor.activity.model.bean.convert.UserLivingHabitsListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * Table name handed to AbstractDao; createTable and dropTable spell the same name as literals,
     * so a rename has to touch all three places.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the field's zero-based ordinal, Java type, field name, primary-key
         * flag and column name; the ordinal equals the column's position in the CREATE statement
         * and the cursor offset used by readEntity, while bindValues uses ordinal plus one because
         * SQL parameters count from 1. Only UserId is flagged as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserSex = new Property(2, String.class, "userSex", false, "USER_SEX");
        public final static Property UserAge = new Property(3, String.class, "userAge", false, "USER_AGE");
        public final static Property UserHeight = new Property(4, String.class, "userHeight", false, "USER_HEIGHT");
        public final static Property UserWeight = new Property(5, String.class, "userWeight", false, "USER_WEIGHT");
        public final static Property UserVip = new Property(6, String.class, "userVip", false, "USER_VIP");
        public final static Property VipGrade = new Property(7, String.class, "vipGrade", false, "VIP_GRADE");
        public final static Property VipGradeId = new Property(8, String.class, "vipGradeId", false, "VIP_GRADE_ID");
        public final static Property VipCumulativeEconomy = new Property(9, String.class, "vipCumulativeEconomy", false, "VIP_CUMULATIVE_ECONOMY");
        public final static Property UserPicture = new Property(10, String.class, "userPicture", false, "USER_PICTURE");
        public final static Property UserBirth = new Property(11, String.class, "userBirth", false, "USER_BIRTH");
        public final static Property Mobile = new Property(12, String.class, "mobile", false, "MOBILE");
        public final static Property Now = new Property(13, String.class, "now", false, "NOW");
        public final static Property Token = new Property(14, String.class, "token", false, "TOKEN");
        public final static Property UserFirst = new Property(15, String.class, "userFirst", false, "USER_FIRST");
        public final static Property UserFirstMobile = new Property(16, String.class, "userFirstMobile", false, "USER_FIRST_MOBILE");
        public final static Property UserSecond = new Property(17, String.class, "userSecond", false, "USER_SECOND");
        public final static Property UserSecondMobile = new Property(18, String.class, "userSecondMobile", false, "USER_SECOND_MOBILE");
        public final static Property ActivationTime = new Property(19, String.class, "activationTime", false, "ACTIVATION_TIME");
        public final static Property ExpirationTime = new Property(20, String.class, "expirationTime", false, "EXPIRATION_TIME");
        /**
         * ServiceSurplus, PdfSurplus, IsBp and IsLogout are the only int-typed properties; their
         * columns are INTEGER NOT NULL and they are written and read without the null checks every
         * String column gets.
         */
        public final static Property ServiceSurplus = new Property(21, int.class, "serviceSurplus", false, "SERVICE_SURPLUS");
        public final static Property PdfSurplus = new Property(22, int.class, "pdfSurplus", false, "PDF_SURPLUS");
        public final static Property IsBp = new Property(23, int.class, "isBp", false, "IS_BP");
        public final static Property Mid = new Property(24, String.class, "mid", false, "MID");
        public final static Property IsLogout = new Property(25, int.class, "isLogout", false, "IS_LOGOUT");
        public final static Property IsWxAuth = new Property(26, String.class, "isWxAuth", false, "IS_WX_AUTH");
        /**
         * LivingHabits and IllnessHistory are typed String because that is their stored form; the
         * entity holds lists, which the converter fields below translate.
         */
        public final static Property LivingHabits = new Property(27, String.class, "livingHabits", false, "LIVING_HABITS");
        public final static Property IllnessHistory = new Property(28, String.class, "illnessHistory", false, "ILLNESS_HISTORY");
    }

    /**
     * One converter per list column, created with the DAO and shared by both bindValues overloads
     * and both readEntity overloads; on write it turns the list into the String bound to
     * LIVING_HABITS, on read it turns that column's String back into a list.
     */
    private final UserLivingHabitsListConvert livingHabitsConverter = new UserLivingHabitsListConvert();
    /**
     * Same role for ILLNESS_HISTORY, which holds the UserDiseaseHistoryBean list.
     */
    private final UserDiseaseHistoryListConvert illnessHistoryConverter = new UserDiseaseHistoryListConvert();

    /**
     * Config-only constructor; no DaoSession is passed to the base class.
     */
    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao along with the config.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "USER_INFO_BEAN"
        // (, so running it against an existing table does nothing; with false an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals noted in the trailing comments.
        // USER_ID is a TEXT primary key that may not be NULL, and the four INTEGER NOT NULL
        // columns match the int fields, so only the TEXT columns other than USER_ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_SEX\" TEXT," + // 2: userSex
                "\"USER_AGE\" TEXT," + // 3: userAge
                "\"USER_HEIGHT\" TEXT," + // 4: userHeight
                "\"USER_WEIGHT\" TEXT," + // 5: userWeight
                "\"USER_VIP\" TEXT," + // 6: userVip
                "\"VIP_GRADE\" TEXT," + // 7: vipGrade
                "\"VIP_GRADE_ID\" TEXT," + // 8: vipGradeId
                "\"VIP_CUMULATIVE_ECONOMY\" TEXT," + // 9: vipCumulativeEconomy
                "\"USER_PICTURE\" TEXT," + // 10: userPicture
                "\"USER_BIRTH\" TEXT," + // 11: userBirth
                "\"MOBILE\" TEXT," + // 12: mobile
                "\"NOW\" TEXT," + // 13: now
                "\"TOKEN\" TEXT," + // 14: token
                "\"USER_FIRST\" TEXT," + // 15: userFirst
                "\"USER_FIRST_MOBILE\" TEXT," + // 16: userFirstMobile
                "\"USER_SECOND\" TEXT," + // 17: userSecond
                "\"USER_SECOND_MOBILE\" TEXT," + // 18: userSecondMobile
                "\"ACTIVATION_TIME\" TEXT," + // 19: activationTime
                "\"EXPIRATION_TIME\" TEXT," + // 20: expirationTime
                "\"SERVICE_SURPLUS\" INTEGER NOT NULL ," + // 21: serviceSurplus
                "\"PDF_SURPLUS\" INTEGER NOT NULL ," + // 22: pdfSurplus
                "\"IS_BP\" INTEGER NOT NULL ," + // 23: isBp
                "\"MID\" TEXT," + // 24: mid
                "\"IS_LOGOUT\" INTEGER NOT NULL ," + // 25: isLogout
                "\"IS_WX_AUTH\" TEXT," + // 26: isWxAuth
                "\"LIVING_HABITS\" TEXT," + // 27: livingHabits
                "\"ILLNESS_HISTORY\" TEXT);"); // 28: illnessHistory
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true the SQL is DROP TABLE IF EXISTS "USER_INFO_BEAN", which does nothing
        // when the table is absent; with false a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields to a prepared statement through greenDAO's DatabaseStatement
     * wrapper; parameter n+1 takes the field whose Property ordinal is n. It mirrors the
     * SQLiteStatement overload below step for step, and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Null fields below are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL; without it a statement executed again would keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves parameter 1 NULL, which the NOT NULL primary key on USER_ID rejects
        // when the statement runs.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        // Each nullable String follows the same pattern: bound when present, left NULL otherwise,
        // at its ordinal plus one (userName, ordinal 1, goes to parameter 2).
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(3, userSex);
        }
 
        String userAge = entity.getUserAge();
        if (userAge != null) {
            stmt.bindString(4, userAge);
        }
 
        String userHeight = entity.getUserHeight();
        if (userHeight != null) {
            stmt.bindString(5, userHeight);
        }
 
        String userWeight = entity.getUserWeight();
        if (userWeight != null) {
            stmt.bindString(6, userWeight);
        }
 
        String userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindString(7, userVip);
        }
 
        String vipGrade = entity.getVipGrade();
        if (vipGrade != null) {
            stmt.bindString(8, vipGrade);
        }
 
        String vipGradeId = entity.getVipGradeId();
        if (vipGradeId != null) {
            stmt.bindString(9, vipGradeId);
        }
 
        String vipCumulativeEconomy = entity.getVipCumulativeEconomy();
        if (vipCumulativeEconomy != null) {
            stmt.bindString(10, vipCumulativeEconomy);
        }
 
        String userPicture = entity.getUserPicture();
        if (userPicture != null) {
            stmt.bindString(11, userPicture);
        }
 
        String userBirth = entity.getUserBirth();
        if (userBirth != null) {
            stmt.bindString(12, userBirth);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(13, mobile);
        }
 
        String now = entity.getNow();
        if (now != null) {
            stmt.bindString(14, now);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(15, token);
        }
 
        String userFirst = entity.getUserFirst();
        if (userFirst != null) {
            stmt.bindString(16, userFirst);
        }
 
        String userFirstMobile = entity.getUserFirstMobile();
        if (userFirstMobile != null) {
            stmt.bindString(17, userFirstMobile);
        }
 
        String userSecond = entity.getUserSecond();
        if (userSecond != null) {
            stmt.bindString(18, userSecond);
        }
 
        String userSecondMobile = entity.getUserSecondMobile();
        if (userSecondMobile != null) {
            stmt.bindString(19, userSecondMobile);
        }
 
        String activationTime = entity.getActivationTime();
        if (activationTime != null) {
            stmt.bindString(20, activationTime);
        }
 
        String expirationTime = entity.getExpirationTime();
        if (expirationTime != null) {
            stmt.bindString(21, expirationTime);
        }
        // The int fields are bound unconditionally with bindLong, widening int to long; a
        // primitive has no null case, matching the NOT NULL INTEGER columns. serviceSurplus is
        // ordinal 21, so it is parameter 22.
        stmt.bindLong(22, entity.getServiceSurplus());
        stmt.bindLong(23, entity.getPdfSurplus());
        stmt.bindLong(24, entity.getIsBp());
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(25, mid);
        }
        // isLogout sits between mid and isWxAuth in column order, so its parameter is 26 (ordinal
        // 25) rather than following the other three ints.
        stmt.bindLong(26, entity.getIsLogout());
 
        String isWxAuth = entity.getIsWxAuth();
        if (isWxAuth != null) {
            stmt.bindString(27, isWxAuth);
        }
 
        // Lists are stored as text: a non-null list is converted and bound as a String at
        // parameter 28 (ordinal 27), while a null list leaves the parameter NULL, so the converter
        // is only called for non-null lists.
        List<UserLivingHabitsBean> livingHabits = entity.getLivingHabits();
        if (livingHabits != null) {
            stmt.bindString(28, livingHabitsConverter.convertToDatabaseValue(livingHabits));
        }
 
        List<UserDiseaseHistoryBean> illnessHistory = entity.getIllnessHistory();
        if (illnessHistory != null) {
            // ILLNESS_HISTORY is the last column, ordinal 28, hence parameter 29, the highest
            // index bound.
            stmt.bindString(29, illnessHistoryConverter.convertToDatabaseValue(illnessHistory));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a plain Android SQLiteStatement; a
     * change to one must be repeated in the other or the two write paths will store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Cleared for the same reason as above: parameters skipped for null fields must read as
        // NULL, not as a leftover value.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(3, userSex);
        }
 
        String userAge = entity.getUserAge();
        if (userAge != null) {
            stmt.bindString(4, userAge);
        }
 
        String userHeight = entity.getUserHeight();
        if (userHeight != null) {
            stmt.bindString(5, userHeight);
        }
 
        String userWeight = entity.getUserWeight();
        if (userWeight != null) {
            stmt.bindString(6, userWeight);
        }
 
        String userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindString(7, userVip);
        }
 
        String vipGrade = entity.getVipGrade();
        if (vipGrade != null) {
            stmt.bindString(8, vipGrade);
        }
 
        String vipGradeId = entity.getVipGradeId();
        if (vipGradeId != null) {
            stmt.bindString(9, vipGradeId);
        }
 
        String vipCumulativeEconomy = entity.getVipCumulativeEconomy();
        if (vipCumulativeEconomy != null) {
            stmt.bindString(10, vipCumulativeEconomy);
        }
 
        String userPicture = entity.getUserPicture();
        if (userPicture != null) {
            stmt.bindString(11, userPicture);
        }
 
        String userBirth = entity.getUserBirth();
        if (userBirth != null) {
            stmt.bindString(12, userBirth);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(13, mobile);
        }
 
        String now = entity.getNow();
        if (now != null) {
            stmt.bindString(14, now);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(15, token);
        }
 
        String userFirst = entity.getUserFirst();
        if (userFirst != null) {
            stmt.bindString(16, userFirst);
        }
 
        String userFirstMobile = entity.getUserFirstMobile();
        if (userFirstMobile != null) {
            stmt.bindString(17, userFirstMobile);
        }
 
        String userSecond = entity.getUserSecond();
        if (userSecond != null) {
            stmt.bindString(18, userSecond);
        }
 
        String userSecondMobile = entity.getUserSecondMobile();
        if (userSecondMobile != null) {
            stmt.bindString(19, userSecondMobile);
        }
 
        String activationTime = entity.getActivationTime();
        if (activationTime != null) {
            stmt.bindString(20, activationTime);
        }
 
        String expirationTime = entity.getExpirationTime();
        if (expirationTime != null) {
            stmt.bindString(21, expirationTime);
        }
        // Int fields again bound without a null check, parameters 22 to 24 for ordinals 21 to 23.
        stmt.bindLong(22, entity.getServiceSurplus());
        stmt.bindLong(23, entity.getPdfSurplus());
        stmt.bindLong(24, entity.getIsBp());
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(25, mid);
        }
        stmt.bindLong(26, entity.getIsLogout());
 
        String isWxAuth = entity.getIsWxAuth();
        if (isWxAuth != null) {
            stmt.bindString(27, isWxAuth);
        }
 
        // As above, the converter runs only for a non-null list; a null list leaves LIVING_HABITS
        // NULL.
        List<UserLivingHabitsBean> livingHabits = entity.getLivingHabits();
        if (livingHabits != null) {
            stmt.bindString(28, livingHabitsConverter.convertToDatabaseValue(livingHabits));
        }
 
        List<UserDiseaseHistoryBean> illnessHistory = entity.getIllnessHistory();
        if (illnessHistory != null) {
            stmt.bindString(29, illnessHistoryConverter.convertToDatabaseValue(illnessHistory));
        }
    }

    /**
     * Reads the primary key from a row: USER_ID is the first column of this entity's block, so it
     * sits at offset + 0, where offset lets the entity's columns start anywhere in a wider cursor.
     * A NULL column yields null instead of calling getString.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new UserInfoBean from the 29 columns starting at offset, passing them to the
     * all-fields constructor in ordinal order; that argument order must line up with the
     * constructor's parameters exactly, since most are Strings and a swap would still compile
     * while putting values into the wrong fields.
     */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading so NULL becomes null; the four
        // int columns are read with getInt directly because they are NOT NULL. For example, with
        // offset 3 the illnessHistory value is read from cursor index 31 and passed through the
        // converter only when it is not NULL.
        UserInfoBean entity = new UserInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userSex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userAge
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userHeight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userWeight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userVip
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vipGrade
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vipGradeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vipCumulativeEconomy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userPicture
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userBirth
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mobile
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // now
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // token
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userFirst
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userFirstMobile
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userSecond
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userSecondMobile
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // activationTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // expirationTime
            cursor.getInt(offset + 21), // serviceSurplus
            cursor.getInt(offset + 22), // pdfSurplus
            cursor.getInt(offset + 23), // isBp
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // mid
            cursor.getInt(offset + 25), // isLogout
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // isWxAuth
            cursor.isNull(offset + 27) ? null : livingHabitsConverter.convertToEntityProperty(cursor.getString(offset + 27)), // livingHabits
            cursor.isNull(offset + 28) ? null : illnessHistoryConverter.convertToEntityProperty(cursor.getString(offset + 28)) // illnessHistory
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using setters in the
     * same ordinal order as the constructor call above, including the converter step for the two
     * list columns.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserAge(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserHeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserVip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVipGrade(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVipGradeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVipCumulativeEconomy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserPicture(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserBirth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMobile(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNow(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToken(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserFirst(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserFirstMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserSecond(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserSecondMobile(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setActivationTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExpirationTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setServiceSurplus(cursor.getInt(offset + 21));
        entity.setPdfSurplus(cursor.getInt(offset + 22));
        entity.setIsBp(cursor.getInt(offset + 23));
        entity.setMid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsLogout(cursor.getInt(offset + 25));
        entity.setIsWxAuth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // A NULL list column sets the field to null, so an entity saved with a null list reads
        // back as null, not as an empty list.
        entity.setLivingHabits(cursor.isNull(offset + 27) ? null : livingHabitsConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setIllnessHistory(cursor.isNull(offset + 28) ? null : illnessHistoryConverter.convertToEntityProperty(cursor.getString(offset + 28)));
     }
    
    /**
     * The key is the caller-supplied text userId, not SQLite's rowid, so rowId is ignored and the
     * entity's own userId is returned unchanged after the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        return entity.getUserId();
    }
    
    /**
     * Returns the userId primary key, and null for a null entity instead of throwing.
     */
    @Override
    public String getKey(UserInfoBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key exactly when userId is non-null; an empty string still
     * counts as a key here.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true tells AbstractDao that UserInfoBean instances can be changed after
     * construction, consistent with the setter-based readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
