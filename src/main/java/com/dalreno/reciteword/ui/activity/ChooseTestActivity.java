/*
 * Runs a multiple-choice test over one book's words. onCreate builds the word pool and the
 * question list, and showQuestion fills the shared choices list for the current index. A tap goes
 * through choose, which scores it, recolours the choices and posts the next step one second later.
 * index, rightCount and answered are the state these steps share: answered stops further taps from
 * counting until showQuestion resets it. After the last question, the right count and the question
 * total go to SpellTestActivity.showScore with SCORE_TYPE_CHOOSE.
 */
package com.dalreno.reciteword.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.data.AdapterTestChooseItem;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.utils.okhttp.OkHttpManager;
import com.dalreno.reciteword.utils.recyclerview.BaseCommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.CommonAdapter;
import com.dalreno.reciteword.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Choice test: shows a word and four meanings, one of them the word's own.
 */
public class ChooseTestActivity extends BaseActivity {
    public static final int SCORE_TYPE_CHOOSE = 1;
    /**
     * One right meaning plus up to three meanings drawn from the rest of the book.
     */
    private static final int CHOICE_COUNT = 4;
    private static final long NEXT_DELAY_MS = 1000;

    private long bookId;
    private List<Words> bookWords;
    private List<Words> questions;
    private int index;
    private int rightCount;
    private boolean answered;
    /**
     * The adapter is built on this very list, so the list is cleared and refilled in place and the
     * adapter is then notified.
     */
    private final List<AdapterTestChooseItem> choices = new ArrayList<>();
    private BaseCommonAdapter<AdapterTestChooseItem> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_test);
        ((TextView) findViewById(R.id.action_bar_title)).setText("选择测试");
        initCustomActionBar();
        bookId = getIntent().getLongExtra("book_id", 0);
        bookWords = SpellTestActivity.pickWords(getApp(), bookId, Integer.MAX_VALUE);
        // Copied so that questions does not stay a view of bookWords; when the book has fewer
        // words than QUESTION_COUNT, every word is asked.
        questions = new ArrayList<>(bookWords.subList(0, Math.min(SpellTestActivity.QUESTION_COUNT, bookWords.size())));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseCommonAdapter<AdapterTestChooseItem>(this, R.layout.recycler_item_choose, choices) {
            @Override
            protected void convert(ViewHolder holder, AdapterTestChooseItem item, int position) {
                TextView tvChoice = holder.getView(R.id.choose_text);
                tvChoice.setText(item.chooseItem.getWordInterpret());
                // Untapped choices stay dark gray; TRUE_ANSWER and ERROR_ANSWER pick the two color
                // resources.
                int color = Color.DKGRAY;
                if (item.answerState == AdapterTestChooseItem.TRUE_ANSWER) {
                    color = ContextCompat.getColor(ChooseTestActivity.this, R.color.color_007AFF);
                } else if (item.answerState == AdapterTestChooseItem.ERROR_ANSWER) {
                    color = ContextCompat.getColor(ChooseTestActivity.this, R.color.color_FF2D55);
                }
                tvChoice.setTextColor(color);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!answered) {
                    answered = true;
                    choose(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        showQuestion();
    }

    private void showQuestion() {
        // With index 0 and ten questions, the progress line reads 1/10.
        Words words = questions.get(index);
        ((TextView) findViewById(R.id.test_progress)).setText((index + 1) + "/" + questions.size());
        ((TextView) findViewById(R.id.topic_word)).setText(words.getTopicWord());
        // A copy, so removing the asked word leaves the pool intact for later questions.
        List<Words> others = new ArrayList<>(bookWords);
        others.remove(words);
        Collections.shuffle(others);
        choices.clear();
        choices.add(new AdapterTestChooseItem(words, AdapterTestChooseItem.DEFAULT_ANSWER));
        // The min keeps short books working: a book of 3 words leaves 2 others, so that question
        // shows 3 choices.
        for (Words other : others.subList(0, Math.min(CHOICE_COUNT - 1, others.size()))) {
            choices.add(new AdapterTestChooseItem(other, AdapterTestChooseItem.DEFAULT_ANSWER));
        }
        // Shuffled after the right answer was added first, so its row position varies.
        Collections.shuffle(choices);
        answered = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the tapped choice, and the right one, then moves on after a short look.
     */
    private void choose(int position) {
        Words asked = questions.get(index);
        AdapterTestChooseItem tapped = choices.get(position);
        // Compared by reference: the choice for the asked word wraps the very instance from
        // questions, and both come from bookWords.
        if (tapped.chooseItem == asked) {
            rightCount++;
        } else {
            tapped.answerState = AdapterTestChooseItem.ERROR_ANSWER;
        }
        // Runs on every tap, so after a wrong tap both the wrong row and the right row are
        // coloured.
        for (AdapterTestChooseItem item : choices) {
            if (item.chooseItem == asked) {
                item.answerState = AdapterTestChooseItem.TRUE_ANSWER;
            }
        }
        adapter.notifyDataSetChanged();
        // The one-second pause lets the colours show; answered stays true through it, so taps in
        // between are ignored.
        OkHttpManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // index moves only here, so it is the runnable posted after the last question that
                // calls showScore.
                index++;
                if (index < questions.size()) {
                    showQuestion();
                } else {
                    SpellTestActivity.showScore(ChooseTestActivity.this, bookId, rightCount, questions.size(), SCORE_TYPE_CHOOSE);
                }
            }
        }, NEXT_DELAY_MS);
    }
}
