package com.dalreno.reciteword.greendao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookDescriptionDao.class);
        registerDaoClass(BookIndexDao.class);
        registerDaoClass(BookListDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(NewBookDao.class);
        registerDaoClass(RawlyWordDao.class);
        registerDaoClass(TestScoreHistoryDao.class);
        registerDaoClass(WordsDao.class);
    }

    /**
     * Uses the Session identity scope, so each row is loaded as one entity instance per session.
     * Callers rely on this for list contains() checks and Long == comparisons between entities.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /** No caller; kept because AbstractDaoMaster declares it abstract. */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
