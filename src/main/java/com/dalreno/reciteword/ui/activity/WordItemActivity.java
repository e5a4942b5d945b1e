/*
 * Opens a pager over the words recorded as RawlyWord entries for one book, starting on the entry
 * for the word id passed in, and posts an UpdateRawlyListEvent when the page is left. onCreate
 * reads the ids and finds the matching RawlyWord, then initView creates the pager and adapter
 * before initData fills it. finishPageSendEvent picks the word id to post from the pager's current
 * position and marked entries.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.event.UpdateRawlyListEvent;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.model.VpRawlyWord;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.adapter.RawlyVpAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WordItemActivity extends BaseActivity {

    private Long bookId;

    private Long topicId;

    /**
     * Missing extras fall back to -1, which matches no rows.
     */
    private int defaultBookId = -1;

    private int defaultTopicId = -1;

    private Words words;

    /**
     * The book's RawlyWord for the opened word, or null when none exists; it chooses the starting
     * page.
     */
    private RawlyWord raw;

    private ViewPager2 viewPage;

    private RawlyWordDao rawlyWordDao;

    private RawlyVpAdapter adapter;


    private List<VpRawlyWord> rawlyWordList = new ArrayList<>();

    private boolean status = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_item);

        Intent intent = getIntent();
        bookId = intent.getLongExtra("book_id", defaultBookId);
        topicId = intent.getLongExtra("word_id", defaultTopicId);

        rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();

        List<RawlyWord> rawList = rawlyWordDao.queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(bookId))
                .where(RawlyWordDao.Properties.WordID.eq(topicId))
                .list();

        if (rawList.size() > 0) {
            raw = rawList.get(0);
        } else {
            raw = null;
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPageSendEvent();
            }
        });

        // initView must come first: initData uses adapter and viewPage.
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPageSendEvent();
    }

    private void initData() {

        // Loads the word by primary key; when it is absent the activity finishes without filling
        // the pager.
        words = getApp().getAllWordsDaoSession().getWordsDao().load(topicId);

        if (words == null) {
            finish();
            return;
        }

        List<RawlyWord> list = getApp().getUserRecordDaoSession().getRawlyWordDao().queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(bookId))
                .list();

        int index = 0;
        rawlyWordList.clear();
        for (RawlyWord rl : list) {
            // Every entry starts marked, one per RawlyWord row of this book.
            rawlyWordList.add(new VpRawlyWord(rl.getBookID(), rl.getWordID(), true));
        }
        adapter.setList(rawlyWordList);
        adapter.notifyDataSetChanged();

        // The pager opens on the entry matching raw, or on the first entry when raw is null. If the
        // id occurs more than once, the last match wins.
        for (int i = 0; i < rawlyWordList.size(); i++) {
            if (raw != null && raw.getWordID() == rawlyWordList.get(i).getWordId()) {
                index = i;
            }
        }
        viewPage.setCurrentItem(index);
    }

    private void initView() {
        viewPage = findViewById(R.id.view_page);
        adapter = new RawlyVpAdapter(this);
        viewPage.setAdapter(adapter);
    }

    public void changeStatus(boolean isChecked) {
        this.status = isChecked;
    }

    public void finishPageSendEvent() {
        // Walks back from the current page to the nearest entry still marked, then posts its word
        // id. If there is none, or the list is empty, the id posted is 0.
        int index = viewPage.getCurrentItem();
        long wordId = 0;
        // With three entries and current page 4, the walk starts at index 2.
        for(int i = Math.min(index, rawlyWordList.size() - 1); i >= 0; i--){
            if (rawlyWordList.get(i).isRawly()) {
                wordId = rawlyWordList.get(i).getWordId();
                break;
            }
        }
        EventBus.getDefault().post(new UpdateRawlyListEvent(wordId));
        animFinish();
    }
}
