package com.dalreno.reciteword.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalreno.reciteword.R;

/**
 * A small dialog with a progress circle and a message, shown while a screen loads its data.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        tvMessage = findViewById(R.id.loading_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
