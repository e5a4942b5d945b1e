/*
 * Grid adapter that shows two kinds of items: book tiles and add-book tiles. The support object
 * picks a layout and a view type from each item's type field, and convert fills the inflated
 * layout according to which layout it is. Items of TYPE_SHOW_BOOK are expected to be ShowBookItem,
 * and all others AddBookItem.
 */
package com.dalreno.reciteword.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalreno.reciteword.R;
import com.dalreno.reciteword.data.MainAdapterBookItem;
import com.dalreno.reciteword.utils.abslistview.CommonAdapter;
import com.dalreno.reciteword.utils.abslistview.ViewHolder;

import java.util.List;

public class MainAdapter extends CommonAdapter<MainAdapterBookItem> {


    public MainAdapter(Context mContext, List<MainAdapterBookItem> mData) {
        super(mContext, mData, new CommonSupport<MainAdapterBookItem>() {

            @Override
            public int getLayoutId(int position, MainAdapterBookItem item) {
                // Any type other than TYPE_SHOW_BOOK gets the add-book layout.
                if (item.type == MainAdapterBookItem.TYPE_SHOW_BOOK) {
                    return R.layout.grid_view_book;
                } else {
                    return R.layout.grid_view_add_book;
                }
            }

            @Override
            public int getItemViewType(int position, MainAdapterBookItem item) {
                // The item's type value is used as the view type unchanged. Android list views
                // need view types from 0 to getViewTypeCount() - 1, so item types must be 0 or 1.
                return item.type;
            }

            @Override
            public int getViewTypeCount() {

                return 2;
            }
        });
    }


    @Override
    public void convert(ViewHolder holder, MainAdapterBookItem object) {
        // This switches on the layout, not the type, and relies on getLayoutId's mapping to make
        // the casts below match.
        switch (holder.getLayoutResId()) {
            case R.layout.grid_view_book:
                MainAdapterBookItem.ShowBookItem item = (MainAdapterBookItem.ShowBookItem) object;
                holder.<TextView>getView(R.id.book_name).setText(item.bookList.getBookName());
                // Appending "" makes the count a String, so setText takes it as text and not as a
                // string resource id.
                holder.<TextView>getView(R.id.word_num).setText(item.bookList.getWordCount()+"");
                break;
            case R.layout.grid_view_add_book:

                holder.<TextView>getView(R.id.book_name).setText(((MainAdapterBookItem.AddBookItem) object).addBook.getName());
                break;
        }

    }
}
