/*
 * Home screen that shows the user's added word books in a three-column grid, with one tile at the
 * end that opens a picker for adding more. onCreate hands two runnables to LoadingActivityTask:
 * initData fills mDataList and addBookListIndex from NewBook rows joined to their BookList rows,
 * and initView builds the grid adapter over mDataList. The picker dialog reads addBookListIndex to
 * tag each catalogue book as added or not. Adding a book reruns initData and refreshes the grid. A
 * long press puts every tile into delete mode, and removeBook clears the book's NewBook row,
 * bookmark and saved words before dropping it from both lists.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.data.AdapterSelectAddBookItem;
import com.dalreno.reciteword.data.MainAdapterBookItem;
import com.dalreno.reciteword.greendao.BookListDao;
import com.dalreno.reciteword.greendao.BookMarkDao;
import com.dalreno.reciteword.greendao.NewBookDao;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.BookList;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.NewBook;
import com.dalreno.reciteword.ui.adapter.MainAdapter;
import com.dalreno.reciteword.ui.dialog.SelectBooksDialog;
import com.dalreno.reciteword.utils.LoadingActivityTask;
import com.dalreno.reciteword.utils.recyclerview.CommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.ItemViewDelegate;
import com.dalreno.reciteword.utils.recyclerview.ViewHolder;
import com.qixinginc.module.smartad.LoadPopupListener;
import com.qixinginc.module.smartad.ShowPopupListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MainActivity extends BaseActivity {
    private MainAdapter mAdapter;
    // 声明存储主列表窗口数据数组  包括显示窗口和新增窗口
    private ArrayList<MainAdapterBookItem> mDataList = new ArrayList<>();

    // 显示单词书列表
    private GridView gridView;
    private CommonAdapter<MainAdapterBookItem> rAdapter;
    private RecyclerView recyclerView;

    /**
     * isPopupReady is true only between onResume and onPause. isPopupLoaded becomes true once the
     * homepage popup's load callback fires. showPopup needs both, so whichever of resume or load
     * completion comes second is the call that shows the ad.
     */
    private boolean isPopupReady;
    private boolean isPopupLoaded;

    //弹出窗口
    private SelectBooksDialog selectBooksDialog;
    /**
     * Adapter and data for the picker dialog, rebuilt each time the add tile is tapped.
     */
    private CommonAdapter<AdapterSelectAddBookItem> adapter;
    private RecyclerView dialogRecycleView;
    private List<AdapterSelectAddBookItem> dataSet = new ArrayList<>();

    // 已添加单词书的ID
    private List<Long> addBookListIndex = new ArrayList<>();

    private int defaultPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPopupReady = false;
        setContentView(R.layout.activity_main);

        // The first runnable reads the database into mDataList, and the second builds the grid
        // that renders mDataList.
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                // 从数据库读取单词书数据
                initData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 显示单词书列表
                initView();
            }
        });
        getAd().loadBanner("ad_banner_homepage", findViewById(R.id.ads_content));
        getAd().loadPopup("ad_interstitial_exit_app");
        // The boolean passed to onTaskDone is not read, so any completion of the load sets
        // isPopupLoaded and tries to show the popup.
        getAd().loadPopup("ad_interstitial_homepage", new LoadPopupListener() {
            @Override
            public void onTaskDone(boolean b) {
                isPopupLoaded = true;
                showPopup();
            }
        });
    }

    private void showPopup() {
        // Keeps a late load callback from showing an ad once the activity has begun finishing.
        if (isFinishing()) { //activity is finishing
            return;
        }
        if (isPopupReady && isPopupLoaded) {
            getAd().showPopup("ad_interstitial_homepage");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPopupReady = true;
        showPopup();

    }

    @Override
    protected void onPause() {
        isPopupReady = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which closes the activity, waits until the exit popup reports
        // done, so the screen stays up while the ad runs.
        getAd().showPopup("ad_interstitial_exit_app", new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean b) {
                MainActivity.super.onBackPressed();
            }
        });
    }

    private void initData() {
        // Both lists are cleared first because this runs again after a book is added; without the
        // clear, each call would append duplicate tiles and a second add tile.
        mDataList.clear();
        addBookListIndex.clear();
        // 数据库读出数据放入数据集ArrayList
        QueryBuilder<NewBook> queryBuilder = getApp().getUserRecordDaoSession().getNewBookDao().queryBuilder();
        if (queryBuilder == null)
            return;
        List<NewBook> newBooks = queryBuilder.list();
        // 把新词本数据加入窗口数据
        BookListDao bookListDao = getApp().getBookInfoDaoSession().getBookListDao();
        for (NewBook book : newBooks) {
            // The ID is recorded before the BookList lookup. A NewBook whose book is missing from
            // the catalogue therefore still counts as added in the picker, even though it gets no
            // tile.
            addBookListIndex.add(book.getBookID());
            BookList bookList = bookListDao.load(book.getBookID());
            if (bookList == null) continue;
            MainAdapterBookItem.ShowBookItem item = new MainAdapterBookItem.ShowBookItem(bookList);
            mDataList.add(item);
        }
        // The add tile is appended after every book, so it is always last: two saved books give
        // [book, book, add], three items with the add tile at position 2.
        MainAdapterBookItem.AddBookItem item = new MainAdapterBookItem.AddBookItem(new MainAdapterBookItem.AddBook("添加新书"));
        mDataList.add(item);
    }

    private void initView() {
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                stratActivityByRightTransferAnim(intent);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Two delegates choose the layout by item.type. One draws a book tile with its name, word
        // count and delete badge; the other draws the single add tile.
        rAdapter = new CommonAdapter<MainAdapterBookItem>(MainActivity.this, mDataList, new CommonAdapter.CommonSupport<MainAdapterBookItem>() {
            @Override
            public List<ItemViewDelegate<MainAdapterBookItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<MainAdapterBookItem>> delegateList =
                        new ArrayList<>();
                delegateList.add(new ItemViewDelegate<MainAdapterBookItem>() {
                    @Override
                    public boolean isForViewType(MainAdapterBookItem item, int position) {
                        return item.type == MainAdapterBookItem.TYPE_SHOW_BOOK;
                    }

                    @Override
                    public void convert(ViewHolder holder, MainAdapterBookItem item, int position) {
                        TextView bookName = holder.getView(R.id.book_name);
                        MainAdapterBookItem.ShowBookItem bookItem = (MainAdapterBookItem.ShowBookItem) item;
                        bookName.setText(bookItem.bookList.getBookName());

                        TextView wordNum = holder.getView(R.id.word_num);
                        wordNum.setText("" + bookItem.bookList.getWordCount());

                        ImageView del = holder.getView(R.id.remove_book_icon);
                        // isShow is the shared delete-mode flag. A long press sets it on every
                        // item and a short tap on a book clears it.
                        if (item.isShow) {
                            del.setVisibility(View.VISIBLE);
                        } else {
                            del.setVisibility(View.GONE);
                        }

                        // The button passes the position this holder was bound with, and
                        // removeBook uses that position to index mDataList.
                        holder.getView(R.id.remove_book_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 调用删除列表函数，对列表项目进行删除
                                removeBook(position);
                            }
                        });
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.grid_view_book;
                    }
                });
                delegateList.add(new ItemViewDelegate<MainAdapterBookItem>() {
                    @Override
                    public boolean isForViewType(MainAdapterBookItem item, int position) {
                        return item.type == MainAdapterBookItem.TYPE_ADD_BOOK;
                    }

                    @Override
                    public void convert(ViewHolder holder, MainAdapterBookItem item, int position) {
                        TextView addBook = holder.getView(R.id.book_name);
                        // The add tile shows only its label, and isShow has no effect on it.
                        addBook.setText(((MainAdapterBookItem.AddBookItem) item).addBook.getName());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.grid_view_add_book;
                    }
                });
                return delegateList;
            }
        });
        recyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                MainAdapterBookItem adapterBookItem = mDataList.get(position);
                switch (adapterBookItem.type) {
                    case MainAdapterBookItem.TYPE_ADD_BOOK:
                        // The add tile opens the picker whether or not delete mode is on. A new
                        // dialog is created each time, and initSelectBookDialog fills its list
                        // before show.
                        selectBooksDialog = new SelectBooksDialog(MainActivity.this, R.style.BaseDialog);
                        selectBooksDialog.setCanceledOnTouchOutside(true);
                        initSelectBookDialog();
                        selectBooksDialog.show();
                        break;
                    default:
                        // In delete mode, tapping any book only leaves delete mode on all tiles.
                        // Otherwise the tap opens the book's categories with its ID under "bookId"
                        // and logs the book name.
                        if (adapterBookItem.isShow) {
                            for (MainAdapterBookItem item : mDataList) {
                                item.isShow = false;
                            }
                            rAdapter.notifyDataSetChanged();
                        } else {
                            MainAdapterBookItem.ShowBookItem bookItem = ((MainAdapterBookItem.ShowBookItem) mDataList.get(position));
                            Long bookId = bookItem.bookList.getBookID();
                            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                            intent.putExtra("bookId", bookId);
                            stratActivityByRightTransferAnim(intent);

                            Map<String, Object> eventMap = new HashMap<>();
                            eventMap.put("bookName", bookItem.bookList.getBookName());
                            logEvent("um_event_enter_book", eventMap);
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                MainAdapterBookItem adapterBookItem = mDataList.get(position);
                // A long press on the add tile is consumed without entering delete mode. On a book
                // tile, every item, the add tile included, gets isShow set to true.
                if (adapterBookItem.type == MainAdapterBookItem.TYPE_ADD_BOOK) {
                    return true;
                }
                for (MainAdapterBookItem item : mDataList) {
                    item.isShow = true;
                }
                rAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    private void initSelectBookDialog() {
        // Rebuilt on every open from the full BookList catalogue, so the tags reflect any
        // additions and removals made since the last open.
        dataSet.clear();
        BookListDao bookListDao = getApp().getBookInfoDaoSession().getBookListDao();
        QueryBuilder<BookList> queryBuilder = bookListDao.queryBuilder();

        List<BookList> bookLists = queryBuilder.list();
        for (BookList book : bookLists) {
            // contains compares with Long.equals, so boxed IDs match by value. A book is tagged as
            // already added when its ID is in addBookListIndex.
            if (addBookListIndex.contains(book.getBookID())) {
                dataSet.add(new AdapterSelectAddBookItem(book, AdapterSelectAddBookItem.BOOK_IN_NEW_BOOK));
            } else {
                dataSet.add(new AdapterSelectAddBookItem(book, AdapterSelectAddBookItem.BOOK_NOT_IN_NEW_BOOK));
            }
        }
        dialogRecycleView = selectBooksDialog.getCustomView().findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dialogRecycleView.setLayoutManager(layoutManager);
        // The two delegates render the same fields and differ only in layout, which is chosen by
        // the added tag.
        adapter = new CommonAdapter<AdapterSelectAddBookItem>(MainActivity.this, dataSet, new CommonAdapter.CommonSupport<AdapterSelectAddBookItem>() {
            @Override
            public List<ItemViewDelegate<AdapterSelectAddBookItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<AdapterSelectAddBookItem>> delegateList = new ArrayList<>();
                delegateList.add(new ItemViewDelegate<AdapterSelectAddBookItem>() {
                    @Override
                    public boolean isForViewType(AdapterSelectAddBookItem item, int position) {
                        return item.isInNewBook == AdapterSelectAddBookItem.BOOK_IN_NEW_BOOK;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterSelectAddBookItem item, int position) {
                        TextView bookName = holder.getView(R.id.book_name);
                        TextView bookWord = holder.getView(R.id.book_word_num);
                        bookName.setText(item.book.getBookName());
                        bookWord.setText("词汇数：" + item.book.getWordCount());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_dialog_in;
                    }
                });
                delegateList.add(new ItemViewDelegate<AdapterSelectAddBookItem>() {
                    @Override
                    public boolean isForViewType(AdapterSelectAddBookItem item, int position) {
                        return item.isInNewBook == AdapterSelectAddBookItem.BOOK_NOT_IN_NEW_BOOK;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterSelectAddBookItem item, int position) {
                        TextView bookName = holder.getView(R.id.book_name);
                        TextView bookWord = holder.getView(R.id.book_word_num);
                        bookName.setText(item.book.getBookName());
                        bookWord.setText("词汇数：" + item.book.getWordCount());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_dialog_not_in;
                    }
                });
                return delegateList;
            }
        });
        dialogRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                AdapterSelectAddBookItem item = dataSet.get(position);
                BookList bookList = item.book;
                // Only a book not yet added is inserted; tapping an added book just closes the
                // dialog. After the insert, initData rebuilds mDataList and addBookListIndex from
                // the database, so the new book appears just before the add tile and is tagged
                // added on the next open.
                if (item.isInNewBook == AdapterSelectAddBookItem.BOOK_NOT_IN_NEW_BOOK) {
                    NewBook newBook = new NewBook();
                    Long bookID = bookList.getBookID();
                    newBook.setBookID(bookID);
                    getApp().getUserRecordDaoSession().getNewBookDao().insert(newBook);
                    initData();
                    rAdapter.notifyDataSetChanged();

                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("bookName", bookList.getBookName());
                    logEvent("um_event_add_book", eventMap);
                }
                // Dismissed in both cases, so each tap in the picker closes it.
                selectBooksDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                // Returning false leaves long presses in the picker unhandled.
                return false;
            }
        });
    }

    /**
     * Deletes everything stored for one added book: its NewBook row, its bookmark if one exists,
     * and all its saved words. It then drops the book from mDataList and addBookListIndex so the
     * grid and the picker stay in agreement.
     */
    private void removeBook(int index) {
        MainAdapterBookItem removeItem = mDataList.get(index);
        long removeId = ((MainAdapterBookItem.ShowBookItem) removeItem).bookList.getBookId();

        if (removeItem.type == MainAdapterBookItem.TYPE_SHOW_BOOK) {
            NewBookDao newBookDao = getApp().getUserRecordDaoSession().getNewBookDao();
            // unique() looks up the single NewBook row that links this book to the user's list.
            NewBook removeBook = newBookDao.queryBuilder().where(NewBookDao.Properties.BookID.eq(removeId)).unique();
            newBookDao.delete(removeBook);

            BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
            BookMark removeMark = bookMarkDao.queryBuilder().where(BookMarkDao.Properties.BookId.eq(removeId)).unique();
            // A book may have no bookmark; unique() then yields null and nothing is deleted.
            if (removeMark != null) {
                bookMarkDao.delete(removeMark);
            }

            // Bulk delete of every RawlyWord row with this book ID in one statement. Entities
            // already loaded in the session are not detached.
            getApp().getUserRecordDaoSession().getRawlyWordDao().queryBuilder()
                    .where(RawlyWordDao.Properties.BookID.eq(removeId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            mDataList.remove(index);
            // Removes the entry by value, meaning the book ID, not by position.
            addBookListIndex.remove(Long.valueOf(removeId));
            rAdapter.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "新书已移除", Toast.LENGTH_SHORT).show();
        }
    }

}
