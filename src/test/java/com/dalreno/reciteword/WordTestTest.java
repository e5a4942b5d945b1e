/*
 * Robolectric tests that walk the first book from its hub to the test menu, play spelling and
 * multiple-choice rounds of ten questions each, and check the result screen. The right answer to
 * each question is looked up in the app's word database using the text the screen shows. Whether
 * the reward ad counts as watched is a static flag in SmartAd: openTest sets it to true before
 * clicking, and the @After method clears it again.
 */
package com.dalreno.reciteword;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.greendao.WordsDao;
import com.dalreno.reciteword.model.TestScoreHistory;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.activity.CategoryActivity;
import com.dalreno.reciteword.ui.activity.ChooseTestActivity;
import com.dalreno.reciteword.ui.activity.SpellTestActivity;
import com.dalreno.reciteword.ui.activity.WordTestListActivity;
import com.qixinginc.module.smartad.SmartAd;

import org.greenrobot.greendao.Property;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.dalreno.reciteword.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WordTestTest {
    /**
     * Both are ARGB values compared against the gauge arc paint and the choice text colours; in
     * these rounds a score of 60 draws BLUE and a score of 50 draws RED.
     */
    private static final int BLUE = 0xFF007AFF;
    private static final int RED = 0xFFFF2D55;

    @After
    public void unreward() {
        // The flag is static and outlives a single test, so clearing it stops a rewarded state
        // from leaking into the gate test or any later test.
        SmartAd.setRewardedForTest(false);
    }

    /** Home -> add book 1 (小学英语词汇) -> its tile -> the hub's test entry. */
    private static WordTestListActivity openTestMenu() {
        CategoryActivity hub = AppTestSupport.openBook(0);
        hub.findViewById(R.id.word_test).performClick();
        return AppTestSupport.follow(hub, WordTestListActivity.class);
    }

    private static <T extends BaseActivity> T openTest(int button, Class<T> screen) {
        return openTest(openTestMenu(), button, screen);
    }

    private static <T extends BaseActivity> T openTest(WordTestListActivity menu, int button, Class<T> screen) {
        SmartAd.setRewardedForTest(true);
        menu.findViewById(button).performClick();
        // peek leaves the intent queued, so follow can still take it; a missing extra reads as 0
        // and fails the check against book 1.
        assertEquals(1L, shadowOf(menu).peekNextStartedActivity().getLongExtra("book_id", 0));
        return AppTestSupport.follow(menu, screen);
    }

    /** The word the screen shows, found in the app's data by the shown text. */
    private static Words shown(BaseActivity test, Property property, int textId) {
        String text = ((TextView) test.findViewById(textId)).getText().toString();
        // unique() returns null when no row matches and throws when several do, so the shown text
        // must match exactly one word.
        return test.getApp().getAllWordsDaoSession().getWordsDao().queryBuilder().where(property.eq(text)).unique();
    }

    /** Checks the result screen: score text, gauge colour, and the one stored history row. */
    private static void assertResult(BaseActivity test, int score, int color, int scoreType) {
        assertEquals(View.VISIBLE, test.findViewById(R.id.test_result).getVisibility());
        assertEquals(score + "分", ((TextView) test.findViewById(R.id.test_score)).getText().toString());
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        test.findViewById(R.id.score_view).draw(canvas);
        // The shadow canvas records each draw call, and index 1 is the second arc drawn by the
        // score view.
        assertEquals(color, shadowOf(canvas).getDrawnArc(1).paint.getColor());
        List<TestScoreHistory> rows = test.getApp().getUserRecordDaoSession().getTestScoreHistoryDao().loadAll();
        // A single row shows that a finished round stores its score exactly once.
        assertEquals(1, rows.size());
        assertEquals(1L, (long) rows.get(0).getBookId());
        assertEquals(score, rows.get(0).getScore());
        assertEquals(scoreType, rows.get(0).getScoreType());
    }

    @Test
    public void testMenuOpensEachTestForTheBookWhenRewarded() {
        WordTestListActivity menu = openTestMenu();
        openTest(menu, R.id.spell_test, SpellTestActivity.class);
        openTest(menu, R.id.choose_test, ChooseTestActivity.class);
    }

    @Test
    public void spellingRoundScoresRightWrongAndEmptyAnswers() {
        SpellTestActivity test = openTest(R.id.spell_test, SpellTestActivity.class);
        EditText answer = test.findViewById(R.id.et_answer);
        // Questions 0 to 5 are answered right, question 6 is left empty and questions 7 to 9 are
        // wrong, so 6 of 10 right gives the 60 checked below.
        for (int i = 0; i < 10; i++) {
            String word = shown(test, WordsDao.Properties.WordInterpret, R.id.word_interpret).getTopicWord();
            // right: 0-2 as shown, 3-5 in upper case within outer spaces; 6 empty; 7-9 wrong
            answer.setText(i < 3 ? word : i < 6 ? "  " + word.toUpperCase() + " " : i == 6 ? "" : word + "x");
            test.findViewById(R.id.btn_submit).performClick();
        }
        assertResult(test, 60, BLUE, SpellTestActivity.SCORE_TYPE_SPELL);
    }

    @Test
    public void choiceRoundMarksChoicesAndScores() {
        ChooseTestActivity test = openTest(R.id.choose_test, ChooseTestActivity.class);
        RecyclerView list = test.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10; i++) {
            String meaning = shown(test, WordsDao.Properties.TopicWord, R.id.topic_word).getWordInterpret();
            assertEquals(4, list.getAdapter().getItemCount());
            int right = 0;
            while (!((TextView) row(list, right)).getText().toString().equals(meaning)) {
                right++;
            }
            // The first five questions tap the right row; the last five tap the next row, wrapping
            // with % 4 (for example, right = 3 gives tapped = 0), so 5 of 10 right gives 50.
            int tapped = i < 5 ? right : (right + 1) % 4;
            row(list, tapped).performClick();
            // a second tap before the next question counts for nothing
            row(list, right).performClick();
            // After a wrong tap, both rows stay marked: the right row in blue and the tapped row
            // in red.
            assertEquals(BLUE, ((TextView) row(list, right)).getCurrentTextColor());
            assertEquals(tapped == right ? BLUE : RED, ((TextView) row(list, tapped)).getCurrentTextColor());
            // Moving the looper clock forward one second runs the delayed step that shows the next
            // question, or the result after the tenth.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertResult(test, 50, RED, ChooseTestActivity.SCORE_TYPE_CHOOSE);
    }

    @Test
    public void unrewardedGateOpensNothingAndTellsWhy() {
        WordTestListActivity menu = openTestMenu();
        for (int button : new int[]{R.id.spell_test, R.id.choose_test}) {
            // Resetting the toasts before each click makes sure the latest toast came from this
            // button.
            ShadowToast.reset();
            menu.findViewById(button).performClick();
            // getNextStartedActivity consumes the intent, and null means the click started no
            // screen.
            assertNull(shadowOf(menu).getNextStartedActivity());
            assertEquals("观看完激励广告后即可开始测试", ShadowToast.getTextOfLatestToast());
        }
    }
}
