package com.dalreno.reciteword.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.reciteword.R;

/**
 * Lists the catalogue's books so the user can add one to the home grid.
 */
public class SelectBooksDialog extends Dialog {
    private final View customView;

    public SelectBooksDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated into the window's content frame, so the layout's own width is kept.
        setContentView(R.layout.dialog_select_books);
        customView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public View getCustomView() {
        return customView;
    }
}
