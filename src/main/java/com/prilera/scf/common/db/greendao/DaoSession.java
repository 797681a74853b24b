/*
 * Groups one DAO for WareDetailBean and one for UserData over a single Database. The constructor
 * gives each DAO its own copy of the shared config with an identity scope of the requested type,
 * then registers it so the base session can route entity-class calls to it. clear() empties both
 * identity scopes. The getters return the same DAO instances for the session's whole life.
 */
package com.prilera.scf.common.db.greendao;

import com.prilera.scf.common.db.bean.UserData;
import com.prilera.scf.common.db.bean.WareDetailBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wareDetailBeanDaoConfig;
    private final DaoConfig userDataDaoConfig;

    private final WareDetailBeanDao wareDetailBeanDao;
    private final UserDataDao userDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class, or get returns null and clone throws.
        // Cloning keeps the identity scope set up below inside this session instead of in the
        // shared map entry.
        wareDetailBeanDaoConfig = daoConfigMap.get(WareDetailBeanDao.class).clone();
        wareDetailBeanDaoConfig.initIdentityScope(type);

        userDataDaoConfig = daoConfigMap.get(UserDataDao.class).clone();
        userDataDaoConfig.initIdentityScope(type);

        wareDetailBeanDao = new WareDetailBeanDao(wareDetailBeanDaoConfig, this);
        userDataDao = new UserDataDao(userDataDaoConfig, this);

        // registerDao ties the entity class to its DAO, so generic session calls that take a
        // WareDetailBean find wareDetailBeanDao.
        registerDao(WareDetailBean.class, wareDetailBeanDao);
        registerDao(UserData.class, userDataDao);
    }
    
    /**
     * This only drops cached entities from both identity scopes. Rows in the database are left as
     * they are.
     */
    public void clear() {
        wareDetailBeanDaoConfig.clearIdentityScope();
        userDataDaoConfig.clearIdentityScope();
    }

    public WareDetailBeanDao getWareDetailBeanDao() {
        return wareDetailBeanDao;
    }

    public UserDataDao getUserDataDao() {
        return userDataDao;
    }

}
