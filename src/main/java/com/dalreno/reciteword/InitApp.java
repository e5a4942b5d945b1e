/*
 * Opens the app's three SQLite files at start-up and keeps a greenDAO session on each, which
 * activities fetch through getApp(). runOnUiThread posts work to the handler that OkHttpManager
 * provides.
 */
package com.dalreno.reciteword;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.dalreno.reciteword.greendao.DaoMaster;
import com.dalreno.reciteword.greendao.DaoSession;
import com.dalreno.reciteword.utils.GreenDaoManager;
import com.dalreno.reciteword.utils.okhttp.OkHttpManager;

/**
 * Copies the bundled databases on first start and opens one DaoSession on each of them.
 */
public class InitApp extends Application {

    private DaoSession allWordsDaoSession;
    private DaoSession bookInfoDaoSession;
    private DaoSession userRecordDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before openDaoSession, because Config.getDbFileName reads the package info
        // through Utils.getApp().
        Utils.init(this);
        allWordsDaoSession = openDaoSession("allWords.db");
        bookInfoDaoSession = openDaoSession("bookInfo.db");
        userRecordDaoSession = openDaoSession("user_record.db");
    }

    /**
     * The copy is skipped when the file exists, so the user's records survive a restart.
     */
    private DaoSession openDaoSession(String dbName) {
        GreenDaoManager.copyDB2Local(this, dbName, false);
        // The file name carries the version code: allWords.db at version code 5 opens
        // v5_allWords.db. Without the CREATE flag, openDatabase fails on a missing file, so the
        // copy must come first.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(Config.getDbFileName(dbName)).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Each call builds its own DaoMaster, so the three sessions keep separate identity caches
        // and never share entity instances.
        return new DaoMaster(db).newSession();
    }

    public DaoSession getAllWordsDaoSession() {
        return allWordsDaoSession;
    }

    public DaoSession getBookInfoDaoSession() {
        return bookInfoDaoSession;
    }

    public DaoSession getUserRecordDaoSession() {
        return userRecordDaoSession;
    }

    public static void runOnUiThread(Runnable runnable) {
        OkHttpManager.getMainHandler().post(runnable);
    }
}
