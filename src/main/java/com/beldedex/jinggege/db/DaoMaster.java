/*
 * Ties the greenDAO schema to one database. The static create and drop helpers act only on the
 * table of DaoWafareInfoDao. The constructor registers that DAO so its config enters daoConfigMap,
 * and each newSession builds a DaoSession over the same db and that map. OpenHelper creates the
 * tables when Android first creates the file at SCHEMA_VERSION, and DevOpenHelper answers a
 * version change by dropping and recreating them.
 */
package com.beldedex.jinggege.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: knows DaoWafareInfoDao and opens sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to the open helper, so raising it makes Android call
     * onUpgrade on an existing file.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DaoWafareInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DaoWafareInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database type so both constructors end on the
        // same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DaoWafareInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses Session identity scope, so within one session the same key
        // returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passing false means plain CREATE without IF NOT EXISTS, which fits because onCreate
            // runs only for a new file.
            createAllTables(new StandardDatabase(db), false);
        }
    }

    /**
     * For development: an upgrade drops all tables and creates them again, losing the data.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Passing true lets the drop pass when a table is missing, and onCreate then rebuilds
            // the schema with no rows.
            dropAllTables(new StandardDatabase(db), true);
            onCreate(db);
        }
    }
}
