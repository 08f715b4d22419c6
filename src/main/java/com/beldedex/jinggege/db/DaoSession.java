/*
 * Builds the greenDAO session that owns the single DaoWafareInfoDao for one database connection;
 * DBManager creates a new one on each call through DaoMaster.newSession.
 */
package com.beldedex.jinggege.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig daoWafareInfoDaoConfig;

    private final DaoWafareInfoDao daoWafareInfoDao;
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // The shared config is cloned so that this session gets its own identity scope instead of
        // one shared with other sessions.
        daoWafareInfoDaoConfig = daoConfigMap.get(DaoWafareInfoDao.class)
                .clone();

        daoWafareInfoDaoConfig.initIdentityScope(type);

        daoWafareInfoDao = new DaoWafareInfoDao(daoWafareInfoDaoConfig, this);
        registerDao(DaoWafareInfo.class, daoWafareInfoDao);
    }

    /**
     * Empties only the identity-scope cache of loaded entities; it does not touch database rows.
     */
    public void clear() {
        daoWafareInfoDaoConfig.getIdentityScope().clear();
    }

    public DaoWafareInfoDao getDaoWafareInfoDao() {
        return daoWafareInfoDao;
    }

}
