package com.dalreno.reciteword.utils.recyclerview;

/**
 * One row kind of a CommonAdapter: which items it serves, its layout and how it binds them.
 */
public interface ItemViewDelegate<T> {

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    int getItemViewLayoutId();
}
