package com.dalreno.reciteword;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class Config {

    /**
     * The local database files carry the installed version, so an update copies fresh ones.
     */
    public static String getDbNameStartStr() throws PackageManager.NameNotFoundException {
        return "v" + Utils.getApp().getPackageManager()
                .getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode + "_";
    }

    public static String getDbFileName(String name) {
        try {
            return getDbNameStartStr() + name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return name;
        }
    }
}
