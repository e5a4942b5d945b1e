package com.dalreno.reciteword.utils;

import android.app.Dialog;

public class Utils {

    /**
     * Does nothing for a missing or already dismissed dialog.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
