/*
 * Per-session holder for the four DAOs. The constructor gives each DAO its own copy of the
 * master's config with the chosen identity scope. It then registers each DAO under its entity
 * class so session-wide calls can find it. The getters return those same instances.
 */
package com.elrinex.monitor.activity.model.gen;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.DeviceDataBean;
import com.elrinex.monitor.activity.model.bean.UploadLogBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the DAOs, one per DaoMaster.newSession().
 */
public class DaoSession extends AbstractDaoSession {

    private final UserInfoBeanDao userInfoBeanDao;
    private final DeviceDataBeanDao deviceDataBeanDao;
    private final DeviceBeanDao deviceBeanDao;
    private final UploadLogBeanDao uploadLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userInfoBeanDao = new UserInfoBeanDao(config(daoConfigMap, UserInfoBeanDao.class, type), this);
        deviceDataBeanDao = new DeviceDataBeanDao(config(daoConfigMap, DeviceDataBeanDao.class, type), this);
        deviceBeanDao = new DeviceBeanDao(config(daoConfigMap, DeviceBeanDao.class, type), this);
        uploadLogBeanDao = new UploadLogBeanDao(config(daoConfigMap, UploadLogBeanDao.class, type), this);
        // Without this mapping, generic session calls such as insert(entity) could not find a DAO
        // for the entity's class.
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(DeviceDataBean.class, deviceDataBeanDao);
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(UploadLogBean.class, uploadLogBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloning keeps each session's identity cache separate. For a DAO not registered in
        // DaoMaster, map.get returns null and the clone call throws.
        DaoConfig config = map.get(dao).clone();
        // The scope type comes from newSession: Session caches entities, while None skips caching.
        config.initIdentityScope(type);
        return config;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public DeviceDataBeanDao getDeviceDataBeanDao() {
        return deviceDataBeanDao;
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public UploadLogBeanDao getUploadLogBeanDao() {
        return uploadLogBeanDao;
    }
}
