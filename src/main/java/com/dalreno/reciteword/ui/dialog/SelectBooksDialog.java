package com.dalreno.reciteword.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalreno.reciteword.R;

/**
 * Lists the catalogue's books so the user can add one to the home grid.
 */
public class SelectBooksDialog extends Dialog {
    private final View customView;

    public SelectBooksDialog(Context context, int themeResId) {
        super(context, themeResId);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_select_books, null);
        setContentView(customView);
    }

    public View getCustomView() {
        return customView;
    }
}
