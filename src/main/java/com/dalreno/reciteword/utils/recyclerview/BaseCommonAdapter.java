/*
 * Narrows CommonAdapter to one row kind. The constructor registers a single delegate that accepts
 * every item, so every view type is 0, and binding forwards to the subclass's convert.
 */
package com.dalreno.reciteword.utils.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter with a single row layout.
 */
public abstract class BaseCommonAdapter<T> extends CommonAdapter<T> {

    public BaseCommonAdapter(Context context, final int layoutId, List<T> datas) {
        // The protected constructor leaves mDelegates empty, ready for the single delegate added
        // below.
        super(context, datas);
        mDelegates.add(new ItemViewDelegate<T>() {
            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseCommonAdapter.this.convert(holder, t, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
