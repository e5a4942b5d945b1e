/*
 * Binds a list of items to a GridView or ListView through the supplied CommonSupport, which gives
 * each position its layout and view type, and leaves filling a row to the subclass's convert.
 * getView reuses a recycled row only when the ViewHolder in its tag was built for the same layout.
 */
package com.dalreno.reciteword.utils.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter for GridView and ListView; CommonSupport picks each item's layout and view type.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final CommonSupport<T> mSupport;

    public interface CommonSupport<T> {
        int getLayoutId(int position, T item);

        int getItemViewType(int position, T item);

        int getViewTypeCount();
    }

    public CommonAdapter(Context context, List<T> datas, CommonSupport<T> support) {
        mContext = context;
        mDatas = datas;
        mSupport = support;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when mDatas changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mSupport.getItemViewType(position, getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return mSupport.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = mSupport.getLayoutId(position, getItem(position));
        ViewHolder holder;
        // Every row from this adapter carries its ViewHolder in its tag, set by the ViewHolder
        // constructor, so the cast holds. A recycled row of another layout is not reused; a fresh
        // one is inflated instead.
        if (convertView == null || ((ViewHolder) convertView.getTag()).getLayoutResId() != layoutId) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false), layoutId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
