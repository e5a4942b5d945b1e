/*
 * Builds one DAO for each of the eight entity tables on a single database and registers each one
 * under its entity class. Each DAO gets its own copy of the shared config from daoConfigMap, with
 * an identity scope of the given type, so entity caches belong to this session only. Typed getters
 * hand out the DAOs, registration lets the base class route generic entity calls by class, and
 * clear empties every cache.
 */
package com.dalreno.reciteword.greendao;

import com.dalreno.reciteword.model.BookDescription;
import com.dalreno.reciteword.model.BookIndex;
import com.dalreno.reciteword.model.BookList;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.NewBook;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.model.TestScoreHistory;
import com.dalreno.reciteword.model.Words;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, each holding this session's identity scope for its table.
     */
    private final DaoConfig bookDescriptionDaoConfig;
    private final DaoConfig bookIndexDaoConfig;
    private final DaoConfig bookListDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig newBookDaoConfig;
    private final DaoConfig rawlyWordDaoConfig;
    private final DaoConfig testScoreHistoryDaoConfig;
    private final DaoConfig wordsDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller of this session
     * shares these instances.
     */
    private final BookDescriptionDao bookDescriptionDao;
    private final BookIndexDao bookIndexDao;
    private final BookListDao bookListDao;
    private final BookMarkDao bookMarkDao;
    private final NewBookDao newBookDao;
    private final RawlyWordDao rawlyWordDao;
    private final TestScoreHistoryDao testScoreHistoryDao;
    private final WordsDao wordsDao;

    /**
     * daoConfigMap must hold a config for every DAO class below; if one is missing, get returns
     * null and the clone call throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database that every DAO of this session works on.
        super(db);

        // Cloning keeps scope setup and clearing from reaching the shared config in the map, or
        // other sessions built from it.
        bookDescriptionDaoConfig = daoConfigMap.get(BookDescriptionDao.class).clone();
        // IdentityScopeType.None creates no cache; Session caches loaded entities by key for this
        // session.
        bookDescriptionDaoConfig.initIdentityScope(type);

        bookIndexDaoConfig = daoConfigMap.get(BookIndexDao.class).clone();
        bookIndexDaoConfig.initIdentityScope(type);

        bookListDaoConfig = daoConfigMap.get(BookListDao.class).clone();
        bookListDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        newBookDaoConfig = daoConfigMap.get(NewBookDao.class).clone();
        newBookDaoConfig.initIdentityScope(type);

        rawlyWordDaoConfig = daoConfigMap.get(RawlyWordDao.class).clone();
        rawlyWordDaoConfig.initIdentityScope(type);

        testScoreHistoryDaoConfig = daoConfigMap.get(TestScoreHistoryDao.class).clone();
        testScoreHistoryDaoConfig.initIdentityScope(type);

        wordsDaoConfig = daoConfigMap.get(WordsDao.class).clone();
        wordsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config and this session at construction.
        bookDescriptionDao = new BookDescriptionDao(bookDescriptionDaoConfig, this);
        bookIndexDao = new BookIndexDao(bookIndexDaoConfig, this);
        bookListDao = new BookListDao(bookListDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        newBookDao = new NewBookDao(newBookDaoConfig, this);
        rawlyWordDao = new RawlyWordDao(rawlyWordDaoConfig, this);
        testScoreHistoryDao = new TestScoreHistoryDao(testScoreHistoryDaoConfig, this);
        wordsDao = new WordsDao(wordsDaoConfig, this);

        // Registration maps entity classes to DAOs, so base class methods such as insert(entity)
        // can pick the DAO from the object's class.
        registerDao(BookDescription.class, bookDescriptionDao);
        registerDao(BookIndex.class, bookIndexDao);
        registerDao(BookList.class, bookListDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(NewBook.class, newBookDao);
        registerDao(RawlyWord.class, rawlyWordDao);
        registerDao(TestScoreHistory.class, testScoreHistoryDao);
        registerDao(Words.class, wordsDao);
    }
    
    /**
     * Empties every cache, so later loads build objects from the database instead of returning
     * cached ones; a config with no scope is skipped.
     */
    public void clear() {
        bookDescriptionDaoConfig.clearIdentityScope();
        bookIndexDaoConfig.clearIdentityScope();
        bookListDaoConfig.clearIdentityScope();
        bookMarkDaoConfig.clearIdentityScope();
        newBookDaoConfig.clearIdentityScope();
        rawlyWordDaoConfig.clearIdentityScope();
        testScoreHistoryDaoConfig.clearIdentityScope();
        wordsDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call, as the other getters do.
     */
    public BookDescriptionDao getBookDescriptionDao() {
        return bookDescriptionDao;
    }

    public BookIndexDao getBookIndexDao() {
        return bookIndexDao;
    }

    public BookListDao getBookListDao() {
        return bookListDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public NewBookDao getNewBookDao() {
        return newBookDao;
    }

    public RawlyWordDao getRawlyWordDao() {
        return rawlyWordDao;
    }

    public TestScoreHistoryDao getTestScoreHistoryDao() {
        return testScoreHistoryDao;
    }

    public WordsDao getWordsDao() {
        return wordsDao;
    }

}
