/*
 * Runs background work behind a loading dialog on a BaseActivity, then runs optional UI work.
 * start shows the dialog and wraps the dialog and the UI runnable in a LoadingRunnable. It then
 * hands the background runnable and the LoadingRunnable to a NonBlockTask, which runs the
 * background part on its own thread and posts the LoadingRunnable to the UI thread afterwards.
 * When the background runnable is cancelable, cancelling it dismisses the dialog instead of
 * running the UI step. The static start overloads build a task and start it at once.
 */
package com.dalreno.reciteword.utils;

import android.text.TextUtils;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.ui.dialog.LoadingDialog;
import com.dalreno.reciteword.utils.okhttp.OkHttpManager;

public class LoadingActivityTask {
    private BaseActivity mActivity;
    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;
    private LoadingDialog mDialog;
    /**
     * Optional class whose monitor NonBlockTask holds while the background work runs; null means
     * no locking.
     */
    private Class mLockClass;
    private String loadingMsg;
    private NonBlockTask mNonBlockTask;

    private LoadingActivityTask(BaseActivity activity, Runnable mNonUiRunnable) {
        this.mActivity = activity;
        this.mNonUiRunnable = mNonUiRunnable;
    }

    private LoadingActivityTask(BaseActivity mActivity, Runnable mNonUiRunnable, Runnable mUiRunnable) {
        this.mActivity = mActivity;
        this.mNonUiRunnable = mNonUiRunnable;
        this.mUiRunnable = mUiRunnable;
    }

    private LoadingActivityTask(BaseActivity mActivity, Runnable mNonUiRunnable, Class mLockClass) {
        this.mActivity = mActivity;
        this.mNonUiRunnable = mNonUiRunnable;
        this.mLockClass = mLockClass;
    }

    private LoadingActivityTask(BaseActivity mActivity, Runnable mNonUiRunnable, Runnable mUiRunnable,
                                Class mLockClass) {
        this.mActivity = mActivity;
        this.mNonUiRunnable = mNonUiRunnable;
        this.mUiRunnable = mUiRunnable;
        this.mLockClass = mLockClass;
    }

    /**
     * Before start the dialog does not exist yet, so the message is only stored here and start
     * applies it.
     */
    private void setLoadingMsg(String loadingMsg) {
        this.loadingMsg = loadingMsg;
        if (mDialog != null) mDialog.setMessage(loadingMsg);
    }

    public void start() {
        mDialog = new LoadingDialog(mActivity);
        if (!TextUtils.isEmpty(loadingMsg)) mDialog.setMessage(loadingMsg);
        mDialog.show();

        LoadingRunnable loadingRunnable = new LoadingRunnable(mActivity, mDialog, mUiRunnable);

        // The listener is attached before the worker thread starts, so a cancel at any point
        // during the background work reaches the dialog.
        if (mNonUiRunnable instanceof NonBlockTask.CanCancelUiRunnable) {
            ((NonBlockTask.CanCancelUiRunnable) mNonUiRunnable).setUiRunnableCancelListener(loadingRunnable);
        }

        mNonBlockTask = new NonBlockTask(mNonUiRunnable, loadingRunnable, mLockClass);
        mNonBlockTask.start();
    }

    /**
     * Runs on the UI thread after the background work and also serves as the cancel listener, so
     * it handles dismissing the dialog on both the normal path and the cancel path.
     */
    private static class LoadingRunnable implements Runnable, NonBlockTask.UiRunnableCancelListener {
        private BaseActivity mActivity;
        private LoadingDialog mDialog;
        private Runnable mUiRunnable;

        LoadingRunnable(BaseActivity activity, LoadingDialog dialog, Runnable uiRunnable) {
            this.mActivity = activity;
            this.mDialog = dialog;
            this.mUiRunnable = uiRunnable;
        }

        @Override
        public void run() {
            // The dialog of a finishing activity is left alone, but the UI runnable still runs in
            // either case.
            if (!mActivity.isFinishing()) {
                mDialog.dismiss();
            }
            if (mUiRunnable != null) mUiRunnable.run();
        }

        @Override
        public void onCancel() {
            // onCancel runs on whichever thread cancels, so the dismissal is posted to the main
            // handler.
            OkHttpManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissDialog(mDialog);
                }
            });
        }
    }

    public static void start(BaseActivity activity, Runnable mNonUiRunnable) {
        new LoadingActivityTask(activity, mNonUiRunnable).start();
    }

    public static void start(BaseActivity activity, Runnable mNonUiRunnable, Runnable mUiRunnable) {
        new LoadingActivityTask(activity, mNonUiRunnable, mUiRunnable).start();
    }

    public static void start(BaseActivity activity, Runnable mNonUiRunnable, Class mLockClass) {
        new LoadingActivityTask(activity, mNonUiRunnable, mLockClass).start();
    }

    public static void start(
            BaseActivity activity,
            Runnable mNonUiRunnable,
            Runnable mUiRunnable,
            Class mLockClass
    ) {
        new LoadingActivityTask(activity, mNonUiRunnable, mUiRunnable, mLockClass).start();
    }

    public static void start(
            BaseActivity activity,
            Runnable mNonUiRunnable,
            Runnable mUiRunnable,
            Class mLockClass,
            String loadingMsg
    ) {
        // The message is set before start so the new dialog shows it as soon as it appears.
        LoadingActivityTask task = new LoadingActivityTask(activity, mNonUiRunnable, mUiRunnable, mLockClass);
        task.setLoadingMsg(loadingMsg);
        task.start();
    }
}
