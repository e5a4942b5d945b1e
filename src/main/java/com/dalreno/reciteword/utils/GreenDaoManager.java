/*
 * Installs a bundled database from the app's assets into the app's database directory, and keeps a
 * lazily created singleton of the manager. Unless forced, copyDB2Local skips the copy when the
 * target file already exists. Otherwise it makes sure the directory exists, removes one legacy
 * database file and then streams the asset into place. deleteOldDatabase tells legacy files apart
 * by three file-name endings and by the absence of the current name prefix.
 */
package com.dalreno.reciteword.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.dalreno.reciteword.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GreenDaoManager {
    /**
     * Copy chunk size in bytes; each read fills at most this much before it is written out.
     */
    private static final int BUFFER_SIZE = 400000;
    private static GreenDaoManager mInstance;

    private GreenDaoManager() {
    }

    /**
     * Double-checked creation: once the instance exists, the unsynchronized test skips the lock.
     */
    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) mInstance = new GreenDaoManager();
            }
        }
        return mInstance;
    }

    /**
     * Drops the cached instance, so the next getInstance call builds a new one.
     */
    public static void clear() {
        mInstance = null;
    }

    /**
     * 将assets中的数据库复制到本地数据库目录
     */
    public static void copyDB2Local(Context mContext, String DB_NAME,Boolean forceCopy) {
        if (TextUtils.isEmpty(DB_NAME)) {
            return;
        }
        // The asset name is mapped to the on-disk file name, while the asset itself is still
        // opened below by DB_NAME.
        String DB_FILE_NAME = Config.getDbFileName(DB_NAME);
        //不强制复制时，数据库文件已存在则直接返回；强制复制时先删除旧文件
        File file = mContext.getDatabasePath(DB_FILE_NAME);
        if (!forceCopy){
            if (file.exists()) {
                LogUtils.dTag("db", DB_FILE_NAME + "数据库已复制!");
                return;
            }
        }else {
            file.delete();
        }
        Log.e("DB_FILE_NAME", DB_FILE_NAME);
        // 数据库路径
        String DB_PATH = file.getParent() + "/";
        File dir = new File(DB_PATH);
        //判断文件夹是否存在，若不存在则创建文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //****如果有旧的数据库，删除
        deleteOldDatabase(dir);
        //从assets拷贝一份数据库出来
        String outFileName = DB_PATH + DB_FILE_NAME;
        LogUtils.dTag("db", outFileName);
        // Both streams are closed however the copy ends.
        try (InputStream is = mContext.getAssets().open(DB_NAME);
             OutputStream os = new FileOutputStream(outFileName)) {

            byte[] buffer = new byte[BUFFER_SIZE];
            int length;

            // read returns -1 at the end of the asset, which ends the loop, and only the bytes
            // actually read are written.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            os.flush();
            LogUtils.dTag("db", DB_FILE_NAME + "复制完成!");
        } catch (IOException e) {
            // A partial copy is deleted, so it is not opened and the next start copies again.
            file.delete();
            LogUtils.eTag("db", DB_FILE_NAME + "复制失败!" + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void deleteOldDatabase( File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String dbNameStartStr = "";
        try {
            // The prefix marks the databases of the current install, and a file without it counts
            // as old.
            dbNameStartStr = Config.getDbNameStartStr();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (File file : files) {
            String name = file.getName();
            boolean isOldBook = name.endsWith("allWords.db") || name.endsWith("bookInfo.db") || name.endsWith("user_record.db");
            // A file is deleted only when it ends with one of the three names, lacks the prefix
            // and is a regular file. With prefix abc, oldallWords.db is removed while
            // abc_allWords.db stays.
            if (isOldBook && !name.startsWith(dbNameStartStr) && file.isFile()) {
                boolean isSuccessDelete = file.delete();
                LogUtils.d("已查询到旧数据库:" + name + (isSuccessDelete ? ",删除成功!" : ",删除失败!"));
                //只删除第一个匹配的旧数据库
                break;
            }
        }
    }

}
