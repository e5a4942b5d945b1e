/*
 * Runs one spelling round on a book. onCreate draws up to QUESTION_COUNT shuffled words, and
 * showQuestion displays the word at index. Each submit scores the typed answer, advances index,
 * and either shows the next word or hands the totals to showScore. index and rightCount are the
 * round's progress, shared by the click handler and showQuestion. pickWords and showScore are
 * static and take the app or activity as a parameter, so they read none of this screen's fields.
 */
package com.dalreno.reciteword.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.InitApp;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.greendao.BookIndexDao;
import com.dalreno.reciteword.greendao.WordsDao;
import com.dalreno.reciteword.model.BookIndex;
import com.dalreno.reciteword.model.ScoreReport;
import com.dalreno.reciteword.model.TestScoreHistory;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.view.ScoreDashboardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Spelling test: shows a word's meaning and accent, and the user types the word.
 */
public class SpellTestActivity extends BaseActivity {
    public static final int SCORE_TYPE_SPELL = 0;
    static final int QUESTION_COUNT = 10;

    private long bookId;
    private List<Words> questions;
    private int index;
    private int rightCount;
    private EditText etAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_test);
        ((TextView) findViewById(R.id.action_bar_title)).setText("拼写测试");
        initCustomActionBar();
        bookId = getIntent().getLongExtra("book_id", 0);
        questions = pickWords(getApp(), bookId, QUESTION_COUNT);
        etAnswer = findViewById(R.id.et_answer);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is trimmed and compared ignoring case, so " Apple " counts as apple.
                if (etAnswer.getText().toString().trim().equalsIgnoreCase(questions.get(index).getTopicWord())) {
                    rightCount++;
                }
                // index advances before the size check, so after the tenth answer it equals the
                // size, 10, and the round ends.
                index++;
                if (index < questions.size()) {
                    showQuestion();
                } else {
                    showScore(SpellTestActivity.this, bookId, rightCount, questions.size(), SCORE_TYPE_SPELL);
                }
            }
        });
        // showQuestion reads questions.get(index), so it runs only once the list and the answer
        // field exist, and the round needs at least one word.
        showQuestion();
    }

    private void showQuestion() {
        Words words = questions.get(index);
        ((TextView) findViewById(R.id.test_progress)).setText((index + 1) + "/" + questions.size());
        ((TextView) findViewById(R.id.word_interpret)).setText(words.getWordInterpret());
        ((TextView) findViewById(R.id.topic_accent)).setText(words.getTopicAccent());
        etAnswer.setText("");
    }

    /**
     * The book's words in random order, at most count of them.
     */
    static List<Words> pickWords(InitApp app, long bookId, int count) {
        // Book membership lives in the book-info database and word text in the all-words database,
        // so the ids are collected here and matched with an IN query.
        List<Long> ids = new ArrayList<>();
        for (BookIndex index : app.getBookInfoDaoSession().getBookIndexDao().queryBuilder()
                .where(BookIndexDao.Properties.BookId.eq(bookId)).list()) {
            ids.add(index.getTopicId());
        }
        List<Words> words = app.getAllWordsDaoSession().getWordsDao().queryBuilder()
                .where(WordsDao.Properties.WordID.in(ids)).list();
        Collections.shuffle(words);
        // The result is a sublist of the shuffled list. With 25 words and count 10 it holds the
        // first 10, with 4 words it holds all 4, and for a book with no words it is empty.
        return words.subList(0, Math.min(count, words.size()));
    }

    /**
     * Ends a round: shows the score from 0 to 100 on the gauge and stores it in the history.
     */
    static void showScore(BaseActivity activity, long bookId, int rightCount, int questionCount, int scoreType) {
        ScoreReport report = new ScoreReport();
        report.bookId = bookId;
        // Multiplying before dividing keeps the integer result meaningful: 7 of 10 gives 70 and 2
        // of 3 gives 66, where 2 / 3 * 100 would give 0. A questionCount of 0 throws
        // ArithmeticException.
        report.score = rightCount * 100 / questionCount;
        report.scoreType = scoreType;
        activity.getApp().getUserRecordDaoSession().getTestScoreHistoryDao()
                .insert(new TestScoreHistory(null, report.bookId, report.score, report.scoreType));

        activity.findViewById(R.id.test_question).setVisibility(View.GONE);
        activity.findViewById(R.id.test_result).setVisibility(View.VISIBLE);
        ScoreDashboardView scoreView = activity.findViewById(R.id.score_view);
        scoreView.setProgress(report.score);
        scoreView.invalidate();
        ((TextView) activity.findViewById(R.id.test_score)).setText(report.score + "分");
    }
}
