/*
 * Runs one runnable on a fresh background-priority thread and then, unless cancelled, posts a
 * second runnable to the UI thread. An optional lock class makes background runs that share it
 * take turns. start records the app-package frames of the caller's stack, so the profiling log can
 * name where the task came from, and then starts the thread. run logs the background duration
 * under that label. CanCancelUiRunnable lets the background runnable suppress its UI follow-up and
 * notify a listener.
 */
package com.dalreno.reciteword.utils;

import android.os.Process;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dalreno.reciteword.InitApp;

public class NonBlockTask implements Runnable {
    private final Class mLockClass;
    private Thread mThread;
    private StringBuilder mProfilingLogBuilder;
    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;

    public NonBlockTask(Runnable nonUiRunnable) {
        // The thread runs this object's run(), and each instance owns exactly one thread, so start
        // can be called only once per instance.
        mThread = new Thread(this, this.toString());
        mProfilingLogBuilder = new StringBuilder();
        this.mNonUiRunnable = nonUiRunnable;
        mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Class lockClass) {
        mThread = new Thread(this, this.toString());
        mProfilingLogBuilder = new StringBuilder();
        this.mNonUiRunnable = nonUiRunnable;
        mLockClass = lockClass;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable) {
        mThread = new Thread(this, this.toString());
        mProfilingLogBuilder = new StringBuilder();
        this.mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
        mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        mThread = new Thread(this, this.toString());
        mProfilingLogBuilder = new StringBuilder();
        this.mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
        mLockClass = lockClass;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        if (mNonUiRunnable != null) {
            if (mLockClass != null) {
                // Tasks that lock the same class object run their background parts one at a time.
                synchronized (mLockClass) {
                    long start = System.currentTimeMillis();
                    mNonUiRunnable.run();
                    long end = System.currentTimeMillis();
                    // Elapsed milliseconds become seconds with three decimals, so 1234 ms is
                    // logged as 1.234.
                    double delta = (double) (end - start) / 1000;
                    LogUtils.dTag(
                            "profilingLog",
                            mProfilingLogBuilder.toString().trim(),
                            String.format("%.3f", delta));
                }
            } else {
                long start = System.currentTimeMillis();
                mNonUiRunnable.run();
                long end = System.currentTimeMillis();
                double delta = (double) (end - start) / 1000;
                LogUtils.dTag(
                        "profilingLog",
                        mProfilingLogBuilder.toString().trim(),
                        String.format("%.3f", delta));
            }
        }
        // This check comes after the background work, so a cancel made during that work suppresses
        // the UI runnable. If mNonUiRunnable throws, run() exits before this point and nothing is
        // posted.
        if (mNonUiRunnable instanceof CanCancelUiRunnable &&
                ((CanCancelUiRunnable) mNonUiRunnable).isCanceledUiRunnable()) {
            return;
        }
        // The UI runnable is posted even when there was no background runnable.
        if (mUiRunnable != null) InitApp.runOnUiThread(mUiRunnable);
    }

    public void start() {
        // Captured on the calling thread before the worker starts, so the frames show who started
        // the task.
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        for (StackTraceElement traceElement : stackTraces) {
            String className = traceElement.getClassName();
            if (className.startsWith(AppUtils.getAppPackageName())) {
                mProfilingLogBuilder.append(className);
                mProfilingLogBuilder.append(": ");
                mProfilingLogBuilder.append(traceElement.getMethodName());
                // Each frame ends with a newline and carriage return, and trim() in run drops the
                // last pair.
                mProfilingLogBuilder.append("\n\r");
            }
        }
        mThread.start();
    }

    public static void start(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        new NonBlockTask(nonUiRunnable, uiRunnable, lockClass).start();
    }

    public void setName(String name) {
        mThread.setName(name);
    }

    /**
     * Blocks the caller until the background part has finished and the UI runnable has been
     * posted; the UI runnable itself may still be waiting to run.
     */
    public void join() throws InterruptedException {
        mThread.join();
    }

    public interface UiRunnableCancelListener {
        void onCancel();
    }

    public static abstract class CanCancelUiRunnable implements Runnable {
        /**
         * volatile because the thread that cancels sets it and the worker thread reads it in
         * run().
         */
        private volatile boolean canceledUiRunnable;
        private UiRunnableCancelListener listener;

        public boolean isCanceledUiRunnable() {
            return canceledUiRunnable;
        }

        public void cancelUiRunnable() {
            canceledUiRunnable = true;
            if (listener != null) listener.onCancel();
        }

        /**
         * Replaces any listener set earlier, such as the one LoadingActivityTask registers, before
         * cancelling.
         */
        public void cancelUiRunnable(UiRunnableCancelListener listener) {
            setUiRunnableCancelListener(listener);
            cancelUiRunnable();
        }

        public UiRunnableCancelListener getListener() {
            return listener;
        }

        public void setUiRunnableCancelListener(UiRunnableCancelListener listener) {
            this.listener = listener;
        }
    }
}
