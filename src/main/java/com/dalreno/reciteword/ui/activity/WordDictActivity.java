/*
 * Shows every word of one book as an alphabetical list with a letter header before each initial, a
 * letter side bar for jumping, a bookmark button and native ads spliced into the rows. onCreate
 * reads the book from the intent, then hands LoadingActivityTask two runnables: initData builds
 * wordList and itemList from the databases, and the second sets up the side bar, the RecyclerView
 * and the first ad page over those lists. itemList is given to the adapter and is also indexed by
 * the side bar search, the scroll listeners, the bookmark jump and the result handler, so its
 * indexes are used as adapter positions. Ads are inserted into it in place, which shifts every
 * later row down.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.data.AdapterWordItem;
import com.dalreno.reciteword.greendao.BookIndexDao;
import com.dalreno.reciteword.greendao.BookMarkDao;
import com.dalreno.reciteword.greendao.WordsDao;
import com.dalreno.reciteword.model.BookIndex;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.view.SideBar;
import com.dalreno.reciteword.utils.LoadingActivityTask;
import com.dalreno.reciteword.utils.recyclerview.CommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.ItemViewDelegate;
import com.dalreno.reciteword.utils.recyclerview.ViewHolder;
import com.qixinginc.module.smartad.BaseNativeAd;
import com.qixinginc.module.smartad.LoadNativeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WordDictActivity extends BaseActivity {

    private SideBar sideBar;
    /**
     * Popup for the touched side bar letter; made visible when that letter's header is found and
     * hidden when it is not.
     */
    private TextView tvDialog;
    private RecyclerView recyclerView;
    private CommonAdapter<AdapterWordItem> rAdapter;

    /**
     * Words in display order: grouped by upper-cased first char, groups in ascending key order;
     * the header rows are derived from it.
     */
    private List<Words> wordList = new ArrayList<>();
    /**
     * TopicId of each BookIndex row of this book; initData matches these values against WordsDao
     * WordID.
     */
    private List<Long> topicIdList = new ArrayList<>();
    /**
     * Display rows in order: one head row per letter, each followed by its word rows, with ad rows
     * inserted later by initAd.
     */
    private List<AdapterWordItem> itemList = new ArrayList<>();

    private Long bookId;

    private String bookName;

    /**
     * Largest number of ids put into one IN query in initData.
     */
    private int groupSize = 500;

    //列表广告
    private List<Integer> adPageList = new ArrayList<>();
    /**
     * Rows per ad page: page n starts at row n * 20, and its ads go at n * 20 + 6, + 12 and so on.
     */
    private final static int PG_ITEM_COUNT = 20;
    private List<BaseNativeAd> adList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_dict);

        sideBar = findViewById(R.id.sideBar);
        tvDialog = findViewById(R.id.tv_dialog);
        sideBar.setTextDialog(tvDialog);

        //从intent取出bundle
        Intent intent = getIntent();
        // The caller must supply a "bun" bundle with book_id and book_name; if it is absent
        // getBundleExtra gives null and the next line fails.
        Bundle bundle = intent.getBundleExtra("bun");
        bookId = bundle.getLong("book_id");
        bookName = bundle.getString("book_name");
        TextView tvBookName = findViewById(R.id.action_bar_title);
        tvBookName.setText(bookName);
        initCustomActionBar();

        // Only the second runnable creates recyclerView and rAdapter, so moveToPosition and the ad
        // callback rely on it having run; initAd(0) comes after initView because it calls
        // rAdapter.
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                initSideBar();
                initView();
                initAd(0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Log.e("result", "result");
            long wordId = data.getExtras().getLong("word_position");
            Words words = getApp().getAllWordsDaoSession().getWordsDao().queryBuilder().where(WordsDao.Properties.WordID.eq(wordId)).unique();
            int position = 0;
            for (int i = 0; i < itemList.size(); i++) {
                AdapterWordItem item = itemList.get(i);
                if (item.getWordItem() != null) {
                    if (item.getWordItem().getWordID() == words.getWordID()) {
                        position = i;
                        break;
                    }
                }
            }
            moveToPosition(position);
        }
    }

    /**
     * Builds wordList and itemList for bookId: reads the book's ids, loads their Words in chunks,
     * groups them by first letter and emits a head row before each letter's words.
     */
    private void initData() {
        wordList.clear();
        itemList.clear();
        BookIndexDao bookIndexDao = getApp().getBookInfoDaoSession().getBookIndexDao();
        WordsDao wordsDao = getApp().getAllWordsDaoSession().getWordsDao();
        // Every BookIndex row of this book, across all topics, feeds topicIdList.
        List<BookIndex> indexList = bookIndexDao.queryBuilder().where(BookIndexDao.Properties.BookId.eq(bookId)).list();
        for (BookIndex index : indexList) {
            topicIdList.add(index.getTopicId());
        }

        //将topicIdList等分分组
        int listSize = topicIdList.size();
        List<List<Long>> list = new ArrayList<>();
        //获取被拆分的数组个数
        int groupCount = listSize / groupSize + 1;
        //循环取出元素
        for (int i = 0; i < groupCount; i++) {
            List<Long> newList;
            //计算每组的元素下标
            if (i == groupCount - 1) {
                // With an exact multiple of groupSize the extra last group would be empty, so the
                // loop stops without adding it.
                if (listSize % groupSize == 0) {
                    break;
                }
                newList = topicIdList.subList(groupSize * i, listSize);
            } else {
                // subList returns views over topicIdList, so each chunk reads the ids in place
                // without copying them.
                newList = topicIdList.subList(groupSize * i, groupSize * (i + 1));
            }
            list.add(newList);
        }

        List<Words> tempList = new ArrayList<>();
        for (List<Long> ids : list) {
            // Each IN query binds at most groupSize ids, keeping under SQLite's per-statement
            // limit on bound parameters; results are in TopicWord order within each chunk only.
            tempList.addAll(wordsDao.queryBuilder().where(WordsDao.Properties.WordID.in(ids)).orderAsc(WordsDao.Properties.TopicWord).list());
        }

        // Collections.sort is stable, so words with the same first char keep the chunk-by-chunk
        // TopicWord order from the queries. The comparison is case-sensitive; the map below merges
        // the two cases.
        Collections.sort(tempList, new Comparator<Words>() {
            @Override
            public int compare(Words o1, Words o2) {
                return o1.getFristChar().compareTo(o2.getFristChar());
            }
        });

        //分组拼接成集合
        Map<String, List<Words>> wordMap = new TreeMap<>();
        for (Words words : tempList) {
            String fristChar = words.getFristChar().toUpperCase();
            if (wordMap.containsKey(fristChar)) {
                wordMap.get(fristChar).add(words);
            } else {
                List<Words> tempWordList = new ArrayList<>();
                tempWordList.add(words);
                wordMap.put(fristChar, tempWordList);
            }
        }
        //拼接字母与单词断
        for (Map.Entry<String, List<Words>> entry : wordMap.entrySet()) {
            wordList.addAll(entry.getValue());
        }

        // Seeds the first header from the first word, so the loop below only adds a header when
        // the letter changes.
        String tempHead = wordList.get(0).getFristChar().toUpperCase();
        AdapterWordItem itemHead = new AdapterWordItem(AdapterWordItem.TYPE_HEAD);
        itemHead.setItemName(tempHead);
        itemList.add(itemHead);

        for (int i = 0; i < wordList.size(); i++) {
            Words words = wordList.get(i);
            String currentHead = words.getFristChar();
            // Because wordList is already grouped by upper-cased letter, each letter changes once
            // and gets exactly one header: "Ant", "apple", "bee" gives head A, Ant, apple, head B,
            // bee.
            if (currentHead.toUpperCase().equals(tempHead)) {
                AdapterWordItem itemWord = new AdapterWordItem(AdapterWordItem.TYPE_WORD);
                itemWord.setItemName(words.getTopicWord());
                itemWord.setWordItem(words);
                itemList.add(itemWord);
            } else {
                AdapterWordItem itemHeadTemp = new AdapterWordItem(AdapterWordItem.TYPE_HEAD);
                itemHeadTemp.setItemName(words.getFristChar().toUpperCase());
                itemList.add(itemHeadTemp);
                tempHead = currentHead.toUpperCase();
                AdapterWordItem itemWord = new AdapterWordItem(AdapterWordItem.TYPE_WORD);
                itemWord.setItemName(words.getTopicWord());
                itemWord.setWordItem(words);
                itemList.add(itemWord);
            }
        }
    }

    private void initSideBar() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                // position is an index into SideBar.characters, the letter that was touched.
                String s = SideBar.characters[position];
                for (int i = 0; i < itemList.size(); i++) {
                    //获取item，对item内容进行判断
                    if (itemList.get(i).getItemType() != AdapterWordItem.TYPE_AD) {
                        // Head rows are named by their letter, and each head precedes its words,
                        // so the first match is the header unless a word earlier in the list has
                        // that one-letter name.
                        if (itemList.get(i).getItemName().toUpperCase().equals(s.toUpperCase())) {
                            moveToPosition(i);
                            tvDialog.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                // Reached when no header matched: the letter is not shown.
                tvDialog.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void moveToPosition(int position) {
        // -1 is a no-op; every caller here passes a found index or 0.
        if (position != -1) {
            recyclerView.scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // scrollToPosition only makes the row visible; the offset call then pins it to the
            // very top of the list.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Three delegates, chosen by item type: word rows, letter head rows and ad rows, each with
        // its own layout.
        rAdapter = new CommonAdapter<>(this, itemList, new CommonAdapter.CommonSupport<AdapterWordItem>() {
            @Override
            public List<ItemViewDelegate<AdapterWordItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<AdapterWordItem>> delegateList = new ArrayList<>();
                delegateList.add(new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == AdapterWordItem.TYPE_WORD;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem adapterWordItem, int position) {
                        // Word rows always carry their Words object, set in initData.
                        Words words = adapterWordItem.getWordItem();
                        TextView tvTopic = holder.getView(R.id.topic_word);
                        tvTopic.setText(words.getTopicWord());
                        TextView tvAccent = holder.getView(R.id.topic_accent);
                        tvAccent.setText(words.getTopicAccent());
                        TextView tvInterpret = holder.getView(R.id.word_interpret);
                        tvInterpret.setText(words.getWordInterpret());
                        View voiceButton = holder.getView(R.id.topic_voice_btn);
                        voiceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Each tap creates a new MediaPlayer, and playback starts only
                                    // once async preparation completes. It is released when done.
                                    final MediaPlayer mediaPlayer = new MediaPlayer();
                                    // The audio address is a fixed prefix followed by the word's
                                    // getWordAudioUrl value.
                                    mediaPlayer.setDataSource("http://word-audio.example/en/word/" + words.getWordAudioUrl());
                                    mediaPlayer.prepareAsync();
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mediaPlayer.start();
                                        }
                                    });
                                    // Also called after an error, so each player is released.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.release();
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word;
                    }
                });
                delegateList.add(new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == AdapterWordItem.TYPE_HEAD;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem adapterWordItem, int position) {
                        TextView tvHead = holder.getView(R.id.word_head);
                        tvHead.setText(adapterWordItem.getItemName());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word_head;
                    }
                });
                delegateList.add(new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == AdapterWordItem.TYPE_AD;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem adapterWordItem, int position) {
                        ViewGroup adsContent = holder.getView(R.id.ads_content);
                        // The ad fills the row's ads_content container itself.
                        adapterWordItem.getAd().into(adsContent);
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word_ad;
                    }
                });
                return delegateList;
            }
        });
        recyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes itemList directly, so it must match the adapter's current
                // contents, including any inserted ads.
                AdapterWordItem item = itemList.get(position);
                if (item.getItemType() == AdapterWordItem.TYPE_WORD) {
                    Words word = item.getWordItem();
                    Intent intent = new Intent(WordDictActivity.this, WordItemListActivity.class);
                    intent.putExtra("word_id", word.getWordID());
                    intent.putExtra("book_id", bookId);
                    intent.putExtra("position", position);
                    // Request code 200 is the one onActivityResult handles to scroll back to the
                    // word last viewed.
                    startActivityForResult(intent, 200);
                    // Also pins the tapped row to the top of the list.
                    moveToPosition(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The topmost visible row decides which side bar letter is highlighted.
                int firstPosition = manager.findFirstVisibleItemPosition();

                // Ad rows have no name, so the previous highlight is kept while one is at the top.
                if (itemList.get(firstPosition).getItemType() == AdapterWordItem.TYPE_AD) {
                    return;
                }
                // 获取可视的第一个view
                String currentLetter = String.valueOf(itemList.get(firstPosition).getItemName().charAt(0));
                for (int i = 0; i < SideBar.characters.length; i++) {
                    if (SideBar.characters[i].equals(currentLetter.toUpperCase())) {
                        sideBar.setPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    // The integer division already floors: first visible row 45 gives page 45 / 20
                    // = 2.
                    int currentPage = (int) Math.floor(firstPosition / PG_ITEM_COUNT);
                    // Each page asks for ads once per activity, since initAd records a page before
                    // its load finishes, even when that load fails.
                    if (adPageList.contains(currentPage)) {
                        return;
                    }
                    initAd(currentPage);
                }
            }
        });
        final View bookMark = findViewById(R.id.book_mark);
        bookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
                // unique() yields null when the book has no bookmark, which leads to the toast
                // below.
                BookMark bookMark = bookMarkDao.queryBuilder().where(BookMarkDao.Properties.BookId.eq(bookId)).unique();
                logEvent("um_event_use_bookmark");
                if (bookMark != null) {
                    // Only word rows are compared, since head and ad rows have no Words; if no
                    // word matches the bookmark, nothing moves.
                    for (int j = 0; j < itemList.size(); j++) {
                        if (itemList.get(j).getItemType() != AdapterWordItem.TYPE_HEAD && itemList.get(j).getItemType() != AdapterWordItem.TYPE_AD) {
                            if (bookMark.getWordId().equals(itemList.get(j).getWordItem().getWordID())) {
                                moveToPosition(j);
                                break;
                            }
                        }
                    }
                } else {
                    // Shown when this book has no bookmark.
                    Toast.makeText(getApplicationContext(), "暂无书签", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initAd(final int page) {
        // Recorded before loading, so a scroll during the load does not request the same page
        // again.
        adPageList.add(page);
        getAd().loadNative("ad_native_dict_list", 3, new LoadNativeListener() {
            @Override
            public void onTaskDone(boolean success, List<BaseNativeAd> adList) {
                if (!success || adList == null || adList.size() == 0) {
                    return;
                }
                // For page 2 the first ad goes at row 46, the next at 52, then 58, each index
                // taken after the previous insert.
                int adStartIndex = page * PG_ITEM_COUNT + 6;
                for (BaseNativeAd ad : adList) {
                    // Stops once the slot would fall past the end of the list.
                    if (adStartIndex > itemList.size()) {
                        break;
                    }
                    // Inserting shifts every later row down, including rows of pages whose ads
                    // come later.
                    itemList.add(adStartIndex, new AdapterWordItem(ad));
                    adStartIndex = adStartIndex + 6;
                }
                // Refreshes the whole list, because rows were inserted at several indexes.
                rAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setAd(int page) {
        int adStartIndex = page * PG_ITEM_COUNT + 6;
        for (BaseNativeAd ad : adList) {
            if (adStartIndex > itemList.size()) {
                break;
            }
            itemList.add(adStartIndex, new AdapterWordItem(ad));
            adStartIndex = adStartIndex + 6;
        }
        rAdapter.notifyDataSetChanged();
    }
}
