/*
 * Robolectric tests of the new-word list (RawlyWordBooksActivity) and its word pages
 * (WordItemActivity), reached only through user steps: start the launcher, add a book from the
 * dialog, open its hub, mark words on dictionary pages (WordItemListActivity), then open the list.
 * Robolectric records a started activity without launching it, so openController takes the
 * recorded intent, builds and sets up that screen, and keeps its controller in opened. closeAll
 * then destroys those screens, newest first, after each test. Recorder subscribers on the default
 * EventBus capture the word ids of UpdateRawlyListEvent and any subscriber failures. Results are
 * checked both on screen (shownWords) and in the user-record store (storedWords).
 */
package com.dalreno.reciteword;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalreno.reciteword.event.UpdateRawlyListEvent;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.ui.activity.CategoryActivity;
import com.dalreno.reciteword.ui.activity.MainActivity;
import com.dalreno.reciteword.ui.activity.RawlyWordBooksActivity;
import com.dalreno.reciteword.ui.activity.WordDictActivity;
import com.dalreno.reciteword.ui.activity.WordItemActivity;
import com.dalreno.reciteword.ui.activity.WordItemListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalreno.reciteword.AppTestSupport.addBook;
import static com.dalreno.reciteword.AppTestSupport.layout;
import static com.dalreno.reciteword.AppTestSupport.row;
import static com.dalreno.reciteword.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-word book, driven from the launcher on the shipped data. New
 * words are marked as a user marks them: on a word page of the book's dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class RawlyWordTest {

    // Rows of the add-book dialog, in the shipped catalogue's order.
    private static final int PRIMARY = 0;   // 小学英语词汇, book 1
    private static final int JUNIOR = 1;    // 初中英语词汇, book 2
    private static final int SENIOR = 2;    // 高考英语词汇, book 3

    /** Every screen a test opened; each is closed after the test, so none stays on the EventBus. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** Test subscribers that note the events posted; unregistered after the test. */
    private final List<Recorder> recorders = new ArrayList<>();

    @After
    public void closeAll() {
        // Goes newest first, so a screen is destroyed before the screen that started it; close
        // skips any screen a test already destroyed.
        for (int i = opened.size() - 1; i >= 0; i--) {
            close(opened.get(i));
        }
    }

    // ---- what a user does ----

    /** The hub's new-word entry lists the book's new words. */
    @Test
    public void hubOpensTheBooksNewWords() {
        // JUNIOR is stored as book 2, the id later used by storedWords.
        CategoryActivity hub = hubWithNewWords(JUNIOR, "apple", "school");
        RawlyWordBooksActivity list = openNewWords(hub);

        assertEquals("初中英语词汇", text(list, R.id.action_bar_title));
        assertEquals(View.GONE, list.findViewById(R.id.no_word_tag).getVisibility());
        assertEquals(Arrays.asList("apple", "school"), shownWords(list));
    }

    /** A long press shows the remove buttons; one tap removes that word. */
    @Test
    public void longPressThenRemoveAWord() {
        RawlyWordBooksActivity list = openNewWords(hubWithNewWords(JUNIOR, "apple", "school"));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.remove_raw_btn).getVisibility());

        // performLongClick returns true only if a long-click listener consumed the press; layout
        // makes the rows rebind so the new button visibility can be read.
        assertTrue(row(rows, 0).performLongClick());
        layout(rows);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.remove_raw_btn).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.remove_raw_btn).getVisibility());

        row(rows, 0).findViewById(R.id.remove_raw_btn).performClick();
        // Lets the removal's queued main-looper work finish before the toast and the list are
        // read.
        settle();
        assertEquals("apple已从生词本移除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("school"), shownWords(list));
        assertEquals(Arrays.asList("school"), storedWords(list, 2L));
    }

    /** A tapped word opens on its page; swipe, un-mark, re-mark; back reloads the list. */
    @Test
    public void wordPagesSwipeUnmarkRemarkAndBack() {
        RawlyWordBooksActivity list = openNewWords(hubWithNewWords(JUNIOR, "apple", "school", "zero"));
        row(list.<RecyclerView>findViewById(R.id.recycler_view), 1).performClick();
        // The page shown first is the tapped row's word, "school" at position 1.
        WordItemActivity pages = open(list, WordItemActivity.class);
        assertEquals("school", text(currentPage(pages, R.id.view_page), R.id.topic_word));

        swipeToNext(pages.findViewById(R.id.view_page));
        View page = currentPage(pages, R.id.view_page);
        assertEquals("zero", text(page, R.id.topic_word));
        CheckBox check = page.findViewById(R.id.rawly_check);
        assertTrue(check.isChecked());
        // Each tap toggles the stored row: unchecking deletes "zero" from book 2, checking
        // re-inserts it; the third tap leaves it unmarked, so back shows only "apple" and
        // "school".
        check.performClick();
        assertEquals(Arrays.asList("apple", "school"), storedWords(list, 2L));
        check.performClick();
        assertEquals(Arrays.asList("apple", "school", "zero"), storedWords(list, 2L));
        check.performClick();

        // The list is read right after back, so it has to be reloaded by the time back returns.
        pages.findViewById(R.id.iv_back).performClick();
        assertTrue(pages.isFinishing());
        assertEquals(Arrays.asList("apple", "school"), shownWords(list));
    }

    // ---- rules and branches ----

    /** With no new words only the empty tag shows: no rows, no adapter. */
    @Test
    public void noNewWordsShowsOnlyTheTag() {
        MainActivity home = AppTestSupport.start();
        // SENIOR is book 3, and no word is marked in it.
        addBook(home, SENIOR);
        RawlyWordBooksActivity list = openNewWords(openBook(home));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_word_tag).getVisibility());
        assertEquals("生词本暂无单词", text(list, R.id.no_word_tag));
        // Either no adapter was set or it is empty; both count as showing no rows.
        assertTrue(rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getChildCount());

        // An update event is ignored, not failed on, and a word page of a word not in the list
        // opens empty and goes back with id 0.
        Recorder recorder = record();
        // If the list's subscriber threw, EventBus would post a SubscriberExceptionEvent that the
        // recorder would collect in failures.
        EventBus.getDefault().post(new UpdateRawlyListEvent(0));
        assertEquals(Arrays.asList(), recorder.failures);
        // Book 3 has no new words, so the pager for word 2 has no pages.
        ActivityController<WordItemActivity> pages = Robolectric.buildActivity(WordItemActivity.class,
                new Intent().putExtra("book_id", 3L).putExtra("word_id", 2L)).setup();
        opened.add(pages);
        assertEquals(0, pages.get().<ViewPager2>findViewById(R.id.view_page).getAdapter().getItemCount());
        pages.get().findViewById(R.id.iv_back).performClick();
        // The first 0 is the event this test posted itself; the second is sent by the empty pages
        // when back is pressed.
        assertEquals(Arrays.asList(0L, 0L), recorder.wordIds());
    }

    /** The same word marked in two books: removing it from one keeps it in the other. */
    @Test
    public void removalDeletesOnlyThatBooksRow() {
        MainActivity home = AppTestSupport.start();
        addBook(home, PRIMARY);
        addBook(home, JUNIOR);
        // Tiles: 0 is the first book added, 1 the second.
        CategoryActivity primary = openBook(home, 0);
        markInDictionary(primary, "school");
        CategoryActivity junior = openBook(home, 1);
        markInDictionary(junior, "apple", "school");

        RawlyWordBooksActivity juniorList = openNewWords(junior);
        RecyclerView rows = juniorList.findViewById(R.id.recycler_view);
        // "school" is at position 1 of the junior list, after "apple".
        row(rows, 1).performLongClick();
        layout(rows);
        row(rows, 1).findViewById(R.id.remove_raw_btn).performClick();
        settle();
        assertEquals("school已从生词本移除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("apple"), shownWords(juniorList));
        assertEquals(Arrays.asList("apple"), storedWords(juniorList, 2L));
        // Book 1's "school" row is untouched: only the row of the list's own book is deleted.
        assertEquals(Arrays.asList("school"), storedWords(juniorList, 1L));

        RawlyWordBooksActivity primaryList = openNewWords(primary);
        assertEquals(Arrays.asList("school"), shownWords(primaryList));
    }

    /**
     * Un-marking the shown page and the one before it: back walks to the nearest page still
     * marked, and the reloaded list scrolls that word to its top.
     */
    @Test
    public void backScrollsTheListToTheNearestEarlierMarkedWord() {
        String[] words = {"ability", "culture", "decide", "dream", "environment", "future", "history",
                "idea", "improve", "journey", "knowledge", "library", "memory", "necessary", "opinion",
                "practice", "protect", "question"};
        // Eighteen words of book 3 are marked; row 4 is "environment".
        RawlyWordBooksActivity list = openNewWords(hubWithNewWords(SENIOR, words));
        Recorder recorder = record();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        row(rows, 4).performClick();
        WordItemActivity pages = open(list, WordItemActivity.class);
        ViewPager2 pager = pages.findViewById(R.id.view_page);
        assertEquals("environment", text(currentPage(pages, R.id.view_page), R.id.topic_word));

        // Unmarking keeps the page in the pager, so positions do not shift: after "dream" is
        // unmarked too, swiping next lands on position 4 again.
        this.<CheckBox>pageView(pages, R.id.rawly_check).performClick();   // environment
        swipeToPrevious(pager);
        assertEquals("dream", text(currentPage(pages, R.id.view_page), R.id.topic_word));
        this.<CheckBox>pageView(pages, R.id.rawly_check).performClick();   // dream
        swipeToNext(pager);
        assertEquals(4, pager.getCurrentItem());

        pages.onBackPressed();
        // The search starts at position 4 and goes back: "environment" (4) and "dream" (3) are
        // unmarked, so "decide" (2) is the nearest marked page and its id is sent.
        assertEquals(Arrays.asList(24L), recorder.wordIds());   // decide
        layout(rows);
        // The reloaded list has 18 - 2 = 16 rows, and "decide" sits at position 2, scrolled to the
        // top.
        assertEquals(2, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals("decide", shownWords(list).get(2));
    }

    /** With no marked page at or before the shown one, the id is 0 and the list shows its top. */
    @Test
    public void noMarkedPageBeforeTheShownOneSendsZero() {
        RawlyWordBooksActivity list = openNewWords(hubWithNewWords(JUNIOR, "apple", "school", "zero"));
        Recorder recorder = record();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        row(rows, 0).performClick();
        WordItemActivity pages = open(list, WordItemActivity.class);
        assertEquals("apple", text(currentPage(pages, R.id.view_page), R.id.topic_word));
        // This unmarks "apple" at position 0, so there is no marked page at or before it.
        this.<CheckBox>pageView(pages, R.id.rawly_check).performClick();

        pages.findViewById(R.id.iv_back).performClick();
        assertEquals(Arrays.asList(0L), recorder.wordIds());
        layout(rows);
        // A word id of 0 leaves the reloaded list at its top.
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(Arrays.asList("school", "zero"), shownWords(list));

        // A page opened for a word that is not a new word (city) opens on the first new word.
        ActivityController<WordItemActivity> other = Robolectric.buildActivity(WordItemActivity.class,
                new Intent().putExtra("book_id", 2L).putExtra("word_id", 2L)).setup();
        opened.add(other);
        // "apple" is no longer marked, so "school" is now the first new word of book 2.
        assertEquals("school", text(currentPage(other.get(), R.id.view_page), R.id.topic_word));
    }

    /** A list that was closed and destroyed is off the EventBus: only the open list reloads. */
    @Test
    public void destroyedListGetsNoEvent() {
        CategoryActivity hub = hubWithNewWords(JUNIOR, "apple", "school");
        // The first list is opened by hand through openController so the test keeps its controller
        // and can destroy it itself.
        hub.findViewById(R.id.rawly_words).performClick();
        ActivityController<RawlyWordBooksActivity> first = openController(hub, RawlyWordBooksActivity.class);
        RawlyWordBooksActivity closed = first.get();
        assertTrue(EventBus.getDefault().isRegistered(closed));
        closed.findViewById(R.id.action_bar_back).performClick();
        assertTrue(closed.isFinishing());
        // Destroying the list must take it off the EventBus; the second assertion checks this.
        close(first);
        assertFalse("a destroyed list stays on the EventBus", EventBus.getDefault().isRegistered(closed));

        RawlyWordBooksActivity list = openNewWords(hub);
        row(list.<RecyclerView>findViewById(R.id.recycler_view), 1).performClick();
        WordItemActivity pages = open(list, WordItemActivity.class);
        // The page shown is "school", tapped at row 1 of the second list, and it is now unmarked.
        this.<CheckBox>pageView(pages, R.id.rawly_check).performClick();
        pages.onBackPressed();

        assertEquals(Arrays.asList("apple"), shownWords(list));
        RecyclerView closedRows = closed.findViewById(R.id.recycler_view);
        // The destroyed list still shows both words because the event after back never reached it.
        assertEquals("the destroyed list reloaded", 2, closedRows.getAdapter().getItemCount());
    }

    // ---- the user's steps ----

    private CategoryActivity openBook(MainActivity home) {
        // Tile 0 is the first book added.
        return openBook(home, 0);
    }

    private CategoryActivity openBook(MainActivity home, int tile) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // A tap outside edit mode starts the book's hub, which open then brings up.
        row(grid, tile).performClick();
        return open(home, CategoryActivity.class);
    }

    /** From the launcher: adds the book, opens it and marks the words on their dictionary pages. */
    private CategoryActivity hubWithNewWords(int dialogRow, String... words) {
        // Each call starts its own launcher, so every test that uses it begins from a fresh home
        // screen.
        MainActivity home = AppTestSupport.start();
        addBook(home, dialogRow);
        CategoryActivity hub = openBook(home);
        markInDictionary(hub, words);
        return hub;
    }

    /** Hub -> dictionary; for each word: tap its row, check the page's box, go back; then back. */
    private void markInDictionary(CategoryActivity hub, String... words) {
        // The dictionary starts each word page for a result: Robolectric does not hand results
        // back, so the loop passes the page's result code and intent to the dictionary through
        // receiveResult.
        hub.findViewById(R.id.word_dict).performClick();
        ActivityController<WordDictActivity> dictController = openController(hub, WordDictActivity.class);
        WordDictActivity dict = dictController.get();
        RecyclerView rows = dict.findViewById(R.id.recycler_view);
        for (String word : words) {
            row(rows, positionOf(rows, word)).performClick();
            ActivityController<WordItemListActivity> pageController = openController(dict, WordItemListActivity.class);
            WordItemListActivity pages = pageController.get();
            View page = currentPage(pages, R.id.vp_word);
            assertEquals(word, text(page, R.id.topic_word));
            CheckBox check = page.findViewById(R.id.rawly_check);
            // A word that is already marked fails here, so a word may appear only once in the
            // words argument.
            assertFalse(check.isChecked());
            check.performClick();
            assertTrue(check.isChecked());
            pages.findViewById(R.id.iv_back).performClick();
            assertTrue(pages.isFinishing());
            Intent request = shadowOf(dict).getNextStartedActivityForResult().intent;
            shadowOf(dict).receiveResult(request, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
            // Each page is destroyed before the next word, so only the dictionary and hub stay
            // open during the loop.
            close(pageController);
            settle();
        }
        dict.findViewById(R.id.action_bar_back).performClick();
        assertTrue(dict.isFinishing());
        close(dictController);
    }

    private RawlyWordBooksActivity openNewWords(CategoryActivity hub) {
        hub.findViewById(R.id.rawly_words).performClick();
        return open(hub, RawlyWordBooksActivity.class);
    }

    private void swipeToNext(ViewPager2 pager) {
        // A negative drag moves the content left, which brings in the next page: from + 1.
        swipe(pager, -1);
    }

    private void swipeToPrevious(ViewPager2 pager) {
        swipe(pager, 1);
    }

    /** A finger drag of most of the page's width; the pager settles on the neighbouring page. */
    private void swipe(ViewPager2 pager, int direction) {
        int from = pager.getCurrentItem();
        assertTrue(pager.beginFakeDrag());
        // Ten steps of 6% of the width drag 60% in total; on a 480-pixel pager each step is 28.8
        // pixels, 288 pixels in all, in the sign given by direction.
        float step = direction * pager.getWidth() * 0.6f / 10;
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(step);
        }
        pager.endFakeDrag();
        // Two seconds of main-looper time let the settle animation finish before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // Fails on the first or last page, where there is no neighbour to settle on.
        assertEquals(from - direction, pager.getCurrentItem());
    }

    // ---- reading the screen and the store ----

    /** Opens the screen that the given one started, as the system would, and keeps its controller. */
    private <T extends Activity> ActivityController<T> openController(Activity from, Class<T> expected) {
        // Peeks first so the class can be checked without consuming the intent; the next line then
        // removes it, so a later call sees the screen started after it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        // setup takes the new screen through create, start and resume, so it is fully shown before
        // the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        opened.add(controller);
        settle();
        return controller;
    }

    private <T extends Activity> T open(Activity from, Class<T> expected) {
        return openController(from, expected).get();
    }

    /** Pauses, stops and destroys a screen, from wherever its lifecycle is. */
    private static void close(ActivityController<? extends Activity> controller) {
        // The cast means every screen passed here must be a FragmentActivity.
        Lifecycle.State state = ((FragmentActivity) controller.get()).getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        // Only the lifecycle steps still ahead are called, so a screen that is already paused or
        // stopped is not paused or stopped again.
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
        controller.destroy();
    }

    /** The view of the page the pager shows. */
    private static View currentPage(FragmentActivity activity, int pagerId) {
        ViewPager2 pager = activity.findViewById(pagerId);
        layout(pager);
        // Uses ViewPager2's FragmentStateAdapter tag, "f" plus the item id; this finds the page
        // only while item ids equal positions, and layout runs first so the current page's
        // fragment is attached.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        assertNotNull("no page " + pager.getCurrentItem(), fragment);
        assertNotNull(fragment.getView());
        return fragment.getView();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V pageView(WordItemActivity pages, int id) {
        return (V) currentPage(pages, R.id.view_page).findViewById(id);
    }

    private static int positionOf(RecyclerView rows, String word) {
        // Rows without a topic_word view are skipped; if no row shows the word, an AssertionError
        // names it.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView text = row(rows, i).findViewById(R.id.topic_word);
            if (text != null && word.contentEquals(text.getText())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + word);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> shownWords(RawlyWordBooksActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        List<String> words = new ArrayList<>();
        // Reads every adapter position, in the order the list shows them.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            words.add(text(row(rows, i), R.id.topic_word));
        }
        return words;
    }

    private static List<String> storedWords(BaseActivity activity, long bookId) {
        List<String> words = new ArrayList<>();
        // Reads the store directly, filtered only by book id and with no sort order, so the result
        // is whatever order the query returns.
        for (RawlyWord word : activity.getApp().getUserRecordDaoSession().getRawlyWordDao().queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(bookId)).list()) {
            words.add(word.getTopicWord());
        }
        return words;
    }

    private Recorder record() {
        // The recorder is registered at once, so it sees only events posted after this call;
        // recorders keeps it for unregistering.
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        recorders.add(recorder);
        return recorder;
    }

    @After
    public void unregisterRecorders() {
        // Without this, a recorder would stay registered on the default EventBus and collect
        // events from later tests.
        for (Recorder recorder : recorders) {
            EventBus.getDefault().unregister(recorder);
        }
    }

    /** Collects the word ids of the UpdateRawlyListEvents posted. */
    public static class Recorder {
        private final List<Long> ids = new ArrayList<>();

        /**
         * MAIN mode delivers events posted on the main thread at once, so wordIds can be read
         * right after the action that posts.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(UpdateRawlyListEvent event) {
            ids.add(event.getWordId());
        }

        private final List<Throwable> failures = new ArrayList<>();

        /**
         * EventBus posts a SubscriberExceptionEvent when another subscriber throws; collecting it
         * lets a test assert that no subscriber failed.
         */
        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            failures.add(event.throwable);
        }

        List<Long> wordIds() {
            return ids;
        }
    }
}
