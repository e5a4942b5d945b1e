/*
 * Chooses each row's delegate in getItemViewType and uses that delegate's index as the view type.
 * onCreateViewHolder inflates the delegate's layout, and onBindViewHolder binds the row with the
 * same delegate. Delegates come either from CommonSupport or from a subclass that fills mDelegates
 * after the protected constructor. One optional listener receives clicks and long clicks on whole
 * rows.
 */
package com.dalreno.reciteword.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are drawn by the first ItemViewDelegate that accepts the item.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected List<ItemViewDelegate<T>> mDelegates;
    private OnItemClickListener mOnItemClickListener;

    public interface CommonSupport<T> {
        List<ItemViewDelegate<T>> getItemViewDelegateList();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public CommonAdapter(Context context, List<T> datas, CommonSupport<T> support) {
        this(context, datas);
        mDelegates.addAll(support.getItemViewDelegateList());
    }

    protected CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mDelegates = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // Order matters: when two delegates both accept an item, the earlier index wins. An item
        // that no delegate accepts throws.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mDelegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding.
                    // RecyclerView reports NO_POSITION (-1) for a row that is being removed.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click returns false, leaving the event unconsumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type is the delegate index chosen in getItemViewType, so the delegate
        // that picked the layout is also the one that binds the row.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
