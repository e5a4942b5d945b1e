/*
 * Wraps one row view and tags the row with itself, so an adapter can recover it from a recycled
 * view. Child views are cached by id after the first findViewById.
 */
package com.dalreno.reciteword.utils.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row of a GridView or ListView, kept in the row's tag.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Lets the adapter tell whether a recycled row was inflated from the layout it now needs.
     */
    private final int layoutResId;

    public ViewHolder(View convertView, int layoutResId) {
        this.convertView = convertView;
        this.layoutResId = layoutResId;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
