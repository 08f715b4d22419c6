/*
 * Maps DaoWafareInfo objects to rows of the DAO_WAFARE_INFO SQLite table on top of greenDAO's
 * AbstractDao, with all ten fields stored as strings. One fixed column order ties the file
 * together: Properties ordinals 0–9, the column list in createTable, the 1-based bind indexes in
 * both bindValues methods and the 0-based cursor offsets in both readEntity methods must all stay
 * aligned. The key type is Void, so readKey, getKey and updateKeyAfterInsert all return null
 * rather than a row key.
 */
package com.beldedex.jinggege.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoWafareInfoDao extends AbstractDao<DaoWafareInfo, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable; renaming one without the
     * others breaks every query.
     */
    public static final String TABLENAME = "DAO_WAFARE_INFO";

    /**
     * Properties of entity DaoWafareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset readEntity uses
         * (offset + 0) and is one less than the bind index (1) in bindValues.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property MatchId = new Property(1, String.class, "matchId", false, "MATCH_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property AvatarreName = new Property(4, String.class, "avatarreName", false, "AVATARRE_NAME");
        public final static Property RewardCoin = new Property(5, String.class, "rewardCoin", false, "REWARD_COIN");
        public final static Property GameZone = new Property(6, String.class, "gameZone", false, "GAME_ZONE");
        public final static Property Declaration = new Property(7, String.class, "declaration", false, "DECLARATION");
        public final static Property ChallengeCount = new Property(8, String.class, "challengeCount", false, "CHALLENGE_COUNT");
        /**
         * Ordinal 9 is the last column, so a row spans ten cursor columns and ten bind slots.
         */
        public final static Property WinPercent = new Property(9, String.class, "winPercent", false, "WIN_PERCENT");
    }


    public DaoWafareInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the config so the base class can reach the owning DaoSession.
     */
    public DaoWafareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is declared PRIMARY KEY NOT NULL with no type, while every other column is TEXT.
        // An entity whose userId is null leaves bind slot 1 empty, so its insert hits the NOT NULL
        // constraint. A second plain insert with the same USER_ID fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"DAO_WAFARE_INFO\" (" + //
                "\"USER_ID\"  PRIMARY KEY NOT NULL ," + // 0: userId
                "\"MATCH_ID\" TEXT," + // 1: matchId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"SEX\" TEXT," + // 3: sex
                "\"AVATARRE_NAME\" TEXT," + // 4: avatarreName
                "\"REWARD_COIN\" TEXT," + // 5: rewardCoin
                "\"GAME_ZONE\" TEXT," + // 6: gameZone
                "\"DECLARATION\" TEXT," + // 7: declaration
                "\"CHALLENGE_COUNT\" TEXT," + // 8: challengeCount
                "\"WIN_PERCENT\" TEXT);"); // 9: winPercent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAO_WAFARE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaoWafareInfo entity) {
        // Clearing first matters because each null field below skips its bind. Without it, a
        // reused statement would still carry the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indexes are 1-based, so property ordinal n goes to index n + 1; userId (ordinal
            // 0) binds at 1.
            stmt.bindString(1, userId);
        }
 
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(2, matchId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String avatarreName = entity.getAvatarreName();
        if (avatarreName != null) {
            stmt.bindString(5, avatarreName);
        }
 
        String rewardCoin = entity.getRewardCoin();
        if (rewardCoin != null) {
            stmt.bindString(6, rewardCoin);
        }
 
        String gameZone = entity.getGameZone();
        if (gameZone != null) {
            stmt.bindString(7, gameZone);
        }
 
        String declaration = entity.getDeclaration();
        if (declaration != null) {
            stmt.bindString(8, declaration);
        }
 
        String challengeCount = entity.getChallengeCount();
        if (challengeCount != null) {
            stmt.bindString(9, challengeCount);
        }
 
        String winPercent = entity.getWinPercent();
        if (winPercent != null) {
            // winPercent, ordinal 9, binds at index 10, the last slot of the ten-column insert.
            stmt.bindString(10, winPercent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaoWafareInfo entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; any
        // column change must be made in both methods.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(2, matchId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String avatarreName = entity.getAvatarreName();
        if (avatarreName != null) {
            stmt.bindString(5, avatarreName);
        }
 
        String rewardCoin = entity.getRewardCoin();
        if (rewardCoin != null) {
            stmt.bindString(6, rewardCoin);
        }
 
        String gameZone = entity.getGameZone();
        if (gameZone != null) {
            stmt.bindString(7, gameZone);
        }
 
        String declaration = entity.getDeclaration();
        if (declaration != null) {
            stmt.bindString(8, declaration);
        }
 
        String challengeCount = entity.getChallengeCount();
        if (challengeCount != null) {
            stmt.bindString(9, challengeCount);
        }
 
        String winPercent = entity.getWinPercent();
        if (winPercent != null) {
            stmt.bindString(10, winPercent);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key is read from the cursor; callers always get null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public DaoWafareInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 0 it reads columns
        // 0–9, with offset 5 it reads 5–14. SQL NULL stays Java null because each column is
        // checked with isNull before getString.
        DaoWafareInfo entity = new DaoWafareInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // matchId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarreName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rewardCoin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gameZone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // declaration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // challengeCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // winPercent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DaoWafareInfo entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor-based readEntity above.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMatchId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarreName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRewardCoin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGameZone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeclaration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChallengeCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWinPercent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DaoWafareInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DaoWafareInfo entity) {
        // Always null, so the entity exposes no key value to the base class.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity.
        return true;
    }
    
}
