/*
 * Lazily creates one Handler on the main looper; synchronized so that concurrent first calls share
 * a single instance.
 */
package com.dalreno.reciteword.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

public class OkHttpManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
