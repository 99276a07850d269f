/*
 * Holds one greenDAO session over the app's database file and offers read and write calls for user
 * profiles, per-member device lists and upload log records. Device rows are scoped by the member
 * id that UserUtil returns at the moment of each call.
 */
package com.elrinex.monitor.activity.model.local;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.UploadLogBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.gen.DaoMaster;
import com.elrinex.monitor.activity.model.gen.DaoSession;
import com.elrinex.monitor.activity.model.gen.DeviceBeanDao;
import com.elrinex.monitor.activity.model.gen.UploadLogBeanDao;
import com.elrinex.monitor.activity.util.UserUtil;

import java.util.List;

/**
 * The app's local database (greenDAO): user profiles, the cached home device list, uploaded log records.
 */
public class DBManager {

    private static final String DB_NAME = "monitor.db";
    private static volatile DBManager sInstance;
    private final DaoSession mSession;

    private DBManager() {
        // DevOpenHelper drops and recreates all tables when the schema version changes, so stored
        // rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ThreeInOneApplication.getContext(), DB_NAME);
        mSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance() {
        // The volatile field lets threads that already see an instance skip the lock; the second
        // check stops two threads that both saw null from opening the database twice.
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /** The stored profile, or null when the user has none. */
    public UserInfoBean getUserInfo(String userId) {
        return userId == null ? null : mSession.getUserInfoBeanDao().load(userId);
    }

    public void saveUserInfo(UserInfoBean bean) {
        // Replaces any row with the same key, so saving an edited profile overwrites the old one
        // instead of adding a second.
        mSession.getUserInfoBeanDao().insertOrReplace(bean);
    }

    /** The cached device list of the logged-in member. */
    public List<DeviceBean> getDeviceList() {
        return mSession.getDeviceBeanDao().queryBuilder()
                .where(DeviceBeanDao.Properties.UserId.eq(UserUtil.getMID())).list();
    }

    /** Replaces the logged-in member's cached device list. */
    public void saveDeviceList(List<DeviceBean> list) {
        DeviceBeanDao dao = mSession.getDeviceBeanDao();
        // The delete and the insert run in one transaction, so a failed insert rolls the old list
        // back. An empty list just clears the member's rows. The beans keep their own UserId, and
        // only rows whose UserId equals the member id come back from getDeviceList.
        mSession.runInTx(() -> {
            dao.queryBuilder().where(DeviceBeanDao.Properties.UserId.eq(UserUtil.getMID()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insertInTx(list);
        });
    }

    /**
     * True when at least one stored record has both this log date and this account id.
     */
    public boolean hasUploadLog(String logDate, String accountId) {
        return mSession.getUploadLogBeanDao().queryBuilder()
                .where(UploadLogBeanDao.Properties.LogDate.eq(logDate), UploadLogBeanDao.Properties.AccountId.eq(accountId))
                .count() > 0;
    }

    public void saveUploadLogBean(List<UploadLogBean> list) {
        // Rows are keyed by file name, so a record for an already stored file overwrites that
        // row's date and account.
        mSession.getUploadLogBeanDao().insertOrReplaceInTx(list);
    }
}
