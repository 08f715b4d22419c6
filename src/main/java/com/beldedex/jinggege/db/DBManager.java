/*
 * Gives the app one shared entry point to a greenDAO SQLite database that holds DaoWafareInfo
 * rows. getInstance lazily creates a single DBManager whose DevOpenHelper opens the database by
 * DB_NAME. Each public method then opens a readable or writable connection, wraps it in a new
 * DaoMaster and DaoSession, and runs one insert, update or query through DaoWafareInfoDao. No
 * session is reused between calls, so identity-scope caching lasts only for the length of one
 * method.
 */
package com.beldedex.jinggege.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    private static final String DB_NAME = "JGGDaoWafareInfoWafareInfo";
    private static final String TAG = "DBManager";
    private static DBManager mInstance;
    private DaoMaster.DevOpenHelper openHelper;
    private Context context;

    public DBManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    /**
     * The outer test skips the lock once the instance exists, and the inner test stops two threads
     * that both passed the outer test from each building an instance. Only the context from the
     * first call is kept; contexts passed on later calls are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }

    /**
     * 插入一条记录
     *
     * @param user
     */
    public void insertDaoWafareInfo(DaoWafareInfo user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DaoWafareInfoDao userDao = daoSession.getDaoWafareInfoDao();
        userDao.insert(user);
    }

    /**
     * 插入多条记录
     *
     * @param users
     */
    public void insertDaoWafareInfoList(List<DaoWafareInfo> users) {
        // A null or empty list returns before any database is opened.
        if (users==null||users.isEmpty()){
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DaoWafareInfoDao userDao = daoSession.getDaoWafareInfoDao();
        // insertInTx writes all rows in one transaction, so a failure partway leaves none of them
        // inserted.
        userDao.insertInTx(users);
    }


    /**
     * 更新一条记录
     *
     * @param user
     */
    public void updateDaoWafareInfo(DaoWafareInfo user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DaoWafareInfoDao userDao = daoSession.getDaoWafareInfoDao();
        userDao.update(user);
    }

    /**
     * 查询多条记录
     *
     * @return
     */
    public List<DaoWafareInfo> queryDaoWafareInfoList() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DaoWafareInfoDao userDao = daoSession.getDaoWafareInfoDao();
        QueryBuilder<DaoWafareInfo> qb = userDao.queryBuilder();
        List<DaoWafareInfo> list = qb.list();
        return list;
    }

    /**
     * 查询多条记录
     *
     * @return
     */
    public List<DaoWafareInfo> queryDaoWafareInfoList(String userId) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DaoWafareInfoDao userDao = daoSession.getDaoWafareInfoDao();
        QueryBuilder<DaoWafareInfo> qb = userDao.queryBuilder();
        // Returns the rows whose userId is greater than the argument, sorted by userId in
        // ascending order.
        qb.where(DaoWafareInfoDao.Properties.UserId.gt(userId))
                .orderAsc(DaoWafareInfoDao.Properties.UserId);
        List<DaoWafareInfo> list = qb.list();
        return list;
    }


}
