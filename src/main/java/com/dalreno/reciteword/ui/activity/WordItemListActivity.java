/*
 * Shows every word of one book in a ViewPager2, one page per word, and opens on the word whose id
 * came in the launching intent. initData finds that word, gathers the book's topic ids from
 * BookIndex rows, loads the matching Words in chunked IN queries, then sorts and groups them by
 * uppercase first letter into wordList. initView passes initData to LoadingActivityTask.start as
 * the first runnable, and the second runnable hands that same wordList to the pager. The page
 * callback keeps newWord on the word in view. The back button returns newWord's id, and the
 * bookmark button saves it.
 */
package com.dalreno.reciteword.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.greendao.BookIndexDao;
import com.dalreno.reciteword.greendao.BookMarkDao;
import com.dalreno.reciteword.greendao.WordsDao;
import com.dalreno.reciteword.model.BookIndex;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.adapter.VpWordAdapter;
import com.dalreno.reciteword.ui.view.SideBar;
import com.dalreno.reciteword.utils.LoadingActivityTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

public class WordItemListActivity extends BaseActivity {

    private Long bookId;
    private Long wordId;
    private ViewPager2 vpWord;
    private int currentPosition;
    private List<Words> wordList = new ArrayList<>();
    private VpWordAdapter vpWordAdapter;
    private int newPosition;
    private Words newWord;
    private Words currentWord;
    /**
     * Topic ids of the book's BookIndex rows. They are matched against the WordID column of the
     * words table, not a topic column.
     */
    private List<Long> topicIdList = new ArrayList<>();
    /**
     * Largest number of ids put into one IN query.
     */
    private int groupSize = 500;


    /**
     * newWord starts as currentWord from initData, and this callback moves it to whichever page
     * the user selects.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            newPosition = position;
            // The adapter holds this same wordList object, so pager positions index it directly.
            newWord = wordList.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    public Long getBookId() {
        return bookId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_item_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries the selected word's id under "word_position", not a pager
                // index. With no word (an unknown id), the screen closes with no result.
                if (newWord == null) {
                    finish();
                    return;
                }
                Long wordID = newWord.getWordID();
                Intent intent = new Intent(WordItemListActivity.this, WordDictActivity.class);
                intent.putExtra("word_position",wordID);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        initData();
        initView();
    }


    private void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0.
        bookId = intent.getLongExtra("book_id", 0);
        wordId = intent.getLongExtra("word_id",0);
        currentPosition = intent.getIntExtra("position", 0);
        currentWord = getApp().getAllWordsDaoSession().getWordsDao().queryBuilder().where(WordsDao.Properties.WordID.eq(wordId)).unique();
        newWord = currentWord;
        if (currentWord == null){
            return;
        }
        // For each SideBar.characters entry equal to the word's uppercase first letter,
        // currentPosition drops by that index plus one. A position of 10 with a match at index 0
        // becomes 9. The pager's start page is found by indexOf instead.
        String firstChar = currentWord.getFristChar().toUpperCase();
        for (int i = 0; i < SideBar.characters.length; i++) {
            if (firstChar.equals(SideBar.characters[i])) {
                currentPosition -= (i + 1);
            }
        }
        newPosition = currentPosition;
        // initData may run more than once; start from empty lists each time
        topicIdList.clear();
        wordList.clear();
        BookIndexDao bookIndexDao = getApp().getBookInfoDaoSession().getBookIndexDao();
        WordsDao wordsDao = getApp().getAllWordsDaoSession().getWordsDao();
        List<BookIndex> bookIndexList = bookIndexDao.queryBuilder().where(
                BookIndexDao.Properties.BookId.eq(bookId)).list();
        for (BookIndex bookIndex : bookIndexList) {
            topicIdList.add(bookIndex.getTopicId());
        }
        // split the ids into chunks of groupSize for the IN queries
        List<List<Long>> listOfList = new ArrayList<>();
        int listSize = topicIdList.size();
        // Chunks are bounded by groupSize. With 1200 ids, partCount is 3, giving [0,500),
        // [500,1000) and [1000,1200). With 1000 ids, the exact multiple skips the third pass. With
        // 0 ids, no query runs.
        int partCount = listSize / groupSize + 1;
        boolean exactMultiple = listSize % groupSize == 0;
        for (int i = 0; i < partCount; i++) {
            if (i == partCount - 1) {
                if (exactMultiple) {
                    break;
                } else {
                    listOfList.add(topicIdList.subList(groupSize * i, listSize));
                }
            } else {
                listOfList.add(topicIdList.subList(groupSize * i, groupSize * (i + 1)));
            }
        }

        List<Words> wordsListTmp = new ArrayList<>();
        for (List<Long> longList : listOfList) {
            // Each chunk comes back ordered by TopicWord. The later sort is stable, so that order
            // still holds among words of one chunk that share a first character.
            wordsListTmp.addAll(wordsDao.queryBuilder().where(WordsDao.Properties.WordID.in(longList)).orderAsc(WordsDao.Properties.TopicWord).list());
        }

        Collections.sort(wordsListTmp, new Comparator<Words>() {
             @Override
             public int compare(Words o1, Words o2) {
                // This comparison is case-sensitive. The grouping below uppercases, so "a" and "A"
                // words still end up together.
                return o1.getFristChar().compareTo(o2.getFristChar());
             }
        });

        // A TreeMap keeps the letter keys in natural String order, so the groups come out
        // alphabetically when flattened.
        Map<String, List<Words>> tree = new TreeMap<>();
        for (Words words : wordsListTmp) {
            String letter = words.getFristChar().toUpperCase();
            if (tree.containsKey(letter)) {
                tree.get(letter).add(words);
            } else {
                List<Words> tempWordsList = new ArrayList<>();
                tempWordsList.add(words);
                tree.put(letter, tempWordsList);
            }
        }


        // Appends into wordList in place and keeps the list object the adapter will share.
        for (Map.Entry<String, List<Words>> entry : tree.entrySet()) {
            wordList.addAll(entry.getValue());
        }
    }

    private void initView() {

        // initData is passed again as the first runnable. It clears both lists first, so a second
        // run rebuilds them rather than appending.
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                vpWord = findViewById(R.id.vp_word);
                vpWord.setOffscreenPageLimit(3);
                vpWordAdapter = new VpWordAdapter(WordItemListActivity.this);
                vpWordAdapter.setList(wordList);
                vpWord.setAdapter(vpWordAdapter);
                int index = 0;
                // Words.equals decides the match. If the opening word is not in this book's list,
                // the pager starts at page 0.
                if (wordList.contains(currentWord)) {
                    index = wordList.indexOf(currentWord);
                }
                // false jumps straight to the page with no scroll animation.
                vpWord.setCurrentItem(index,false);
                // The callback is registered only after the start page is set, so the jump above
                // does not go through it.
                vpWord.registerOnPageChangeCallback(callback);
            }
        });

        findViewById(R.id.book_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookMark();
            }
        });
    }

    /**
     * Keeps at most one bookmark per book. The first click inserts it, and later clicks move it to
     * the word on screen. With no word on screen, nothing is marked.
     */
    private void addBookMark() {
        if (newWord == null) {
            return;
        }
        BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
        // Bookmarks are looked up per book id, and unique() expects at most one row for a book.
        BookMark bookMark = bookMarkDao.queryBuilder().where(BookMarkDao.Properties.BookId.eq(bookId)).unique();
        logEvent("um_event_add_bookmark");
        if (bookMark == null) {
            bookMark = new BookMark();
            bookMark.setBookId(bookId);
            bookMark.setWordId(newWord.getWordID());
            bookMarkDao.insert(bookMark);
        } else {
            bookMark.setWordId(newWord.getWordID());
            bookMarkDao.update(bookMark);
        }
        // The toast shows the word's TopicWord followed by a fixed notice.
        Toast.makeText(getApplicationContext(), newWord.getTopicWord() + "已添加书签", Toast.LENGTH_SHORT).show();
    }
}
