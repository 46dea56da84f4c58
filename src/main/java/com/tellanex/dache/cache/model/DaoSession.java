/*
 * Builds, for one database and identity-scope type, the greenDAO DAOs of the cached entities and
 * exposes them through getters. The constructor works in a fixed order: copy and scope each
 * DaoConfig, construct each DAO from its config and this session, then register each DAO under its
 * entity class so the base class's generic calls can route an entity to its DAO.
 */
package com.tellanex.dache.cache.model;

import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * Holds one DAO per cached entity; the generic insert/update of the base class (used by
 * DBManager for DriverInfo) find the DAO through the registrations below.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each carrying its own identity scope.
     */
    private final DaoConfig adrSearchHistoryDaoConfig;
    private final DaoConfig driverInfoDaoConfig;
    private final DaoConfig locateRecordsDaoConfig;
    private final DaoConfig notificationCenterInfoDaoConfig;
    private final DaoConfig orderInfoDaoConfig;
    private final DaoConfig userAddressDaoConfig;
    private final DaoConfig msgHistoryBeanDaoConfig;

    private final AdrSearchHistoryDao adrSearchHistoryDao;
    private final DriverInfoDao driverInfoDao;
    private final LocateRecordsDao locateRecordsDao;
    private final NotificationCenterInfoDao notificationCenterInfoDao;
    private final OrderInfoDao orderInfoDao;
    private final UserAddressDao userAddressDao;
    private final MsgHistoryBeanDao msgHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created next private to this session, so two sessions
        // do not share cached entities; a DAO class missing from daoConfigMap fails here with a
        // NullPointerException.
        adrSearchHistoryDaoConfig = daoConfigMap.get(AdrSearchHistoryDao.class).clone();
        // With IdentityScopeType.Session an entity loaded twice by the same key in this session is
        // the same object; with None no cache is kept.
        adrSearchHistoryDaoConfig.initIdentityScope(type);

        driverInfoDaoConfig = daoConfigMap.get(DriverInfoDao.class).clone();
        driverInfoDaoConfig.initIdentityScope(type);

        locateRecordsDaoConfig = daoConfigMap.get(LocateRecordsDao.class).clone();
        locateRecordsDaoConfig.initIdentityScope(type);

        notificationCenterInfoDaoConfig = daoConfigMap.get(NotificationCenterInfoDao.class).clone();
        notificationCenterInfoDaoConfig.initIdentityScope(type);

        orderInfoDaoConfig = daoConfigMap.get(OrderInfoDao.class).clone();
        orderInfoDaoConfig.initIdentityScope(type);

        userAddressDaoConfig = daoConfigMap.get(UserAddressDao.class).clone();
        userAddressDaoConfig.initIdentityScope(type);

        msgHistoryBeanDaoConfig = daoConfigMap.get(MsgHistoryBeanDao.class).clone();
        msgHistoryBeanDaoConfig.initIdentityScope(type);

        // The configs must be scoped before this point, because each DAO is built from its config
        // and a back-reference to this session.
        adrSearchHistoryDao = new AdrSearchHistoryDao(adrSearchHistoryDaoConfig, this);
        driverInfoDao = new DriverInfoDao(driverInfoDaoConfig, this);
        locateRecordsDao = new LocateRecordsDao(locateRecordsDaoConfig, this);
        notificationCenterInfoDao = new NotificationCenterInfoDao(notificationCenterInfoDaoConfig, this);
        orderInfoDao = new OrderInfoDao(orderInfoDaoConfig, this);
        userAddressDao = new UserAddressDao(userAddressDaoConfig, this);
        msgHistoryBeanDao = new MsgHistoryBeanDao(msgHistoryBeanDaoConfig, this);

        // After registration, a generic session call with, say, a DriverInfo object is routed to
        // driverInfoDao; an entity class not registered here has no DAO to go to.
        registerDao(AdrSearchHistory.class, adrSearchHistoryDao);
        registerDao(DriverInfo.class, driverInfoDao);
        registerDao(LocateRecords.class, locateRecordsDao);
        registerDao(NotificationCenterInfo.class, notificationCenterInfoDao);
        registerDao(OrderInfo.class, orderInfoDao);
        registerDao(UserAddress.class, userAddressDao);
        registerDao(MsgHistoryBean.class, msgHistoryBeanDao);
    }

    /**
     * Each getter returns the same DAO instance for the lifetime of this session.
     */
    public AdrSearchHistoryDao getAdrSearchHistoryDao() {
        return adrSearchHistoryDao;
    }

    public DriverInfoDao getDriverInfoDao() {
        return driverInfoDao;
    }

    public LocateRecordsDao getLocateRecordsDao() {
        return locateRecordsDao;
    }

    public NotificationCenterInfoDao getNotificationCenterInfoDao() {
        return notificationCenterInfoDao;
    }

    public OrderInfoDao getOrderInfoDao() {
        return orderInfoDao;
    }

    public MsgHistoryBeanDao getMsgHistoryBeanDao() {
        return msgHistoryBeanDao;
    }

}
