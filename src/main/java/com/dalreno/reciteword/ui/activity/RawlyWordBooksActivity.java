/*
 * Screen that lists the RawlyWord rows saved under one book, whose id and name come from the
 * intent's "bun" bundle. onCreate passes LoadingActivityTask two runnables: initData, which loads
 * that book's rows, and initView, which builds the list or shows an empty-state tag. A long press
 * shows a remove button on every row. A tap clears that mode and opens WordItemActivity for the
 * word, and the remove button deletes the row from both the database and the list. The activity
 * registers with EventBus so that an UpdateRawlyListEvent reloads the list and scrolls to a given
 * word.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.event.UpdateRawlyListEvent;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.ui.adapter.RawlyWordListAdapter;
import com.dalreno.reciteword.utils.LoadingActivityTask;
import com.dalreno.reciteword.utils.recyclerview.BaseCommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.CommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.ViewHolder;
import com.qixinginc.module.smartad.LoadPopupListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class RawlyWordBooksActivity extends BaseActivity {
    private Long bookId;
    private String bookName;

    private BaseCommonAdapter<RawlyWordListAdapter> adapter;
    private RecyclerView recyclerView;
    /**
     * Each entry wraps a RawlyWord with its showDelIcon flag. The adapter, the click handlers and
     * the event handler all index this one list.
     */
    private List<RawlyWordListAdapter> rawlyWordList = new ArrayList<>();

    /**
     * Delivered on the main thread. It reloads the list and scrolls to the word with the event's
     * id. If no row matches, the index stays 0 and the list shows its top; if several match, the
     * last one wins. Until initView has built the list (never, for a book with no words), the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateRawlyListEvent event) {
        if (adapter == null) return;
        long wordId = event.getWordId();
        initData();
        adapter.notifyDataSetChanged();
        int index = 0;
        for (int i = 0; i < rawlyWordList.size(); i++) {
            if (rawlyWordList.get(i).rawlyWord.getWordID() == wordId) {
                index = i;
            }
        }
        if (rawlyWordList.size() > 0) {
            recyclerView.scrollToPosition(index);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // scrollToPosition alone only brings the row into view; the offset call pins it to the
            // top edge. The cast holds because initView installs a LinearLayoutManager before
            // creating the adapter.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rawly_word_books);
        // The launching intent must carry a Bundle under "bun"; a missing book_id reads as 0.
        Bundle bundle = getIntent().getBundleExtra("bun");
        bookId = bundle.getLong("book_id");
        bookName = bundle.getString("book_name");
        ((TextView) findViewById(R.id.action_bar_title)).setText(bookName);

        initCustomActionBar();
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
        EventBus.getDefault().register(this);
        // The popup is shown from the load callback without checking the callback's boolean.
        getAd().loadPopup("ad_interstitial_enter_newwords", new LoadPopupListener() {
            @Override
            public void onTaskDone(boolean b) {
                getAd().showPopup("ad_interstitial_enter_newwords");
            }
        });
    }

    private void initData() {
        // Clearing first makes each reload replace the rows instead of appending. Every row
        // restarts with showDelIcon false, so a reload also leaves delete mode.
        rawlyWordList.clear();
        QueryBuilder<RawlyWord> queryBuilder = getApp().getUserRecordDaoSession().getRawlyWordDao().queryBuilder();
        List<RawlyWord> rawlyWords = queryBuilder.where(RawlyWordDao.Properties.BookID.eq(bookId)).list();
        for (RawlyWord word : rawlyWords) {
            rawlyWordList.add(new RawlyWordListAdapter(false, word));
        }
    }

    private void initView() {
        // With no saved words, recyclerView and adapter are never set up and stay null.
        if (rawlyWordList.size() == 0) {
            findViewById(R.id.no_word_tag).setVisibility(View.VISIBLE);
            return;
        }

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseCommonAdapter<RawlyWordListAdapter>(RawlyWordBooksActivity.this, R.layout.recycler_item_rawly_word, rawlyWordList) {
            @Override
            protected void convert(ViewHolder holder, RawlyWordListAdapter rawlyWordListAdapter, int position) {
                RawlyWordListAdapter rawlyItem = rawlyWordList.get(position);
                TextView word = holder.getView(R.id.topic_word);
                word.setText(rawlyItem.rawlyWord.getTopicWord());

                if (rawlyItem.showDelIcon) {
                    holder.getView(R.id.remove_raw_btn).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.remove_raw_btn).setVisibility(View.GONE);
                }
                // The database row is deleted first, then the list entry at the bound position.
                // The toast reads the word from rawlyItem, which was captured before the removal,
                // so it is still available.
                holder.getView(R.id.remove_raw_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 移除 点击的“词库ID” 对应的 点击条目的“单词ID”
                        removeRawly(rawlyItem.rawlyWord.getWordID());
                        rawlyWordList.remove(position);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), rawlyItem.rawlyWord.getTopicWord() + "已从生词本移除", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                RawlyWordListAdapter rawlyItem = rawlyWordList.get(position);
                // A tap in delete mode clears the flag on every row and still opens the word.
                if (rawlyItem.showDelIcon) {
                    for (RawlyWordListAdapter item : rawlyWordList) {
                        item.showDelIcon = false;
                        adapter.notifyDataSetChanged();
                    }
                }
                Intent intent = new Intent(RawlyWordBooksActivity.this, WordItemActivity.class);
                intent.putExtra("book_id", bookId);
                intent.putExtra("word_id", rawlyItem.rawlyWord.getWordID());

                stratActivityByRightTransferAnim(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                for (RawlyWordListAdapter item : rawlyWordList) {
                    item.showDelIcon = true;
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * Matches on both the book ID and the word ID, so the same word saved under another book is
     * kept.
     */
    private void removeRawly(Long wordId) {
        RawlyWordDao rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();
        RawlyWord rawlyWord = rawlyWordDao.queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(bookId)).where(RawlyWordDao.Properties.WordID.eq(wordId)).unique();
        rawlyWordDao.delete(rawlyWord);
    }
}
