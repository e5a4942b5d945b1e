/*
 * Robolectric tests that reach the dictionary screens the way a user does. AppTestSupport starts
 * MainActivity, adds a book through its dialog and follows each started screen, while the helpers
 * here tap rows, touch the side bar and swipe the word pager. The first group follows plain use.
 * The second trims or pads a book's BookIndex rows, with keepOnly or direct inserts, to reach
 * ordering, ad placement, side bar edges, bookmark replacement and the chunked word query. Screens
 * are read back as row labels, the row at the top edge and the word on the shown page.
 */
package com.dalreno.reciteword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalreno.reciteword.greendao.BookIndexDao;
import com.dalreno.reciteword.greendao.BookMarkDao;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.BookIndex;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.ui.activity.CategoryActivity;
import com.dalreno.reciteword.ui.activity.RawlyWordBooksActivity;
import com.dalreno.reciteword.ui.activity.WordDictActivity;
import com.dalreno.reciteword.ui.activity.WordItemListActivity;
import com.dalreno.reciteword.ui.activity.WordTestListActivity;
import com.dalreno.reciteword.ui.dialog.LoadingDialog;
import com.dalreno.reciteword.ui.view.SideBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalreno.reciteword.AppTestSupport.follow;
import static com.dalreno.reciteword.AppTestSupport.openBook;
import static com.dalreno.reciteword.AppTestSupport.row;
import static com.dalreno.reciteword.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A book's hub, its dictionary, word pages, bookmarks and new words, driven from the
 * app's start on the shipped data. Book 2 (初中英语词汇, the add-book dialog's second row) has
 * 25 words under 18 letters; its dictionary has an ad row at rows 6, 12 and 18.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * These are add-book dialog rows passed to openBook, not book ids. The tests treat PRIMARY as
     * book 1 and JUNIOR as book 2.
     */
    private static final int PRIMARY = 0;
    private static final int JUNIOR = 1;
    private static final String JUNIOR_NAME = "初中英语词汇";

    /**
     * The expected dictionary rows as label() reads them, 46 in all: 18 headers, 25 words and 3 ad
     * rows. indexOf therefore gives adapter positions: L is 22, Q is 26 and Z is 44.
     */
    private static final List<String> JUNIOR_ROWS = Arrays.asList(
            "A", "animal", "answer", "apple", "B", "borrow", "AD", "brave", "C", "city", "clean",
            "D", "AD", "decide", "dream", "F", "family", "H", "AD", "history", "I", "idea",
            "L", "library", "O", "orange", "Q", "question", "quiet", "R", "run", "S", "school",
            "swim", "T", "teacher", "U", "umbrella", "V", "visit", "W", "weather", "Y", "young",
            "Z", "zero");

    @After
    public void tearDown() {
        // The create listener is set through a static method, so it must be cleared here;
        // otherwise later tests would keep adding players to an old list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    // ----- what a user does -----

    @Test
    public void openBookShowsItsHubAndEachEntryOpensItsScreen() {
        CategoryActivity hub = openBook(JUNIOR);
        assertEquals(JUNIOR_NAME, text(hub, R.id.action_bar_title));
        assertEquals(JUNIOR_NAME, text(hub, R.id.book_name));
        // The count line must match book 2's 25 words.
        assertEquals("词汇数：25", text(hub, R.id.word_num));
        assertEquals("覆盖初中英语课程要求的核心词汇，帮助学生打好中考词汇基础。", text(hub, R.id.book_memo));

        int[] entries = {R.id.word_dict, R.id.rawly_words, R.id.word_test};
        List<Class<? extends Activity>> screens = Arrays.asList(
                WordDictActivity.class, RawlyWordBooksActivity.class, WordTestListActivity.class);
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            // peek leaves the intent queued so that follow can take it. The book arrives in the
            // bun bundle as id 2 with its name.
            Bundle bun = shadowOf(hub).peekNextStartedActivity().getBundleExtra("bun");
            assertEquals(2L, bun.getLong("book_id"));
            assertEquals(JUNIOR_NAME, bun.getString("book_name"));
            // Each screen is built from the started intent and must carry the same book name in
            // its title.
            Activity screen = follow(hub, screens.get(i));
            assertEquals(JUNIOR_NAME, text(screen, R.id.action_bar_title));
        }

        hub.findViewById(R.id.action_bar_back).performClick();
        // The back arrow finishes the hub rather than starting a screen.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void dictionaryListsWordsUnderLettersWithAdRows() {
        CategoryActivity hub = openBook(JUNIOR);
        WordDictActivity dict = openDict(hub);

        LoadingDialog loading = null;
        // Keeps the last LoadingDialog shown. Once settle returns, the background load is over and
        // the dialog must be dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog) loading = (LoadingDialog) dialog;
        }
        assertNotNull("no loading dialog was shown", loading);
        assertFalse(loading.isShowing());

        assertEquals(JUNIOR_NAME, text(dict, R.id.action_bar_title));
        // labels lays out every row in turn, so this compares the whole list, headers and ads
        // included.
        assertEquals(JUNIOR_ROWS, labels(list(dict)));
        View animal = row(list(dict), 1);
        assertEquals("animal", text(animal, R.id.topic_word));
        assertEquals("/ˈænɪml/", text(animal, R.id.topic_accent));
        assertEquals("n. 动物", text(animal, R.id.word_interpret));
        // An ad row is read through the first child of its ads_content group.
        assertEquals("广告", text(row(list(dict), 6), R.id.ads_content, 0));
    }

    @Test
    public void sideBarLetterScrollsItsHeaderToTopAndScrollingMovesTheHighlight() {
        WordDictActivity dict = openDict(openBook(JUNIOR));
        SideBar bar = dict.findViewById(R.id.sideBar);
        TextView dialog = dict.findViewById(R.id.tv_dialog);

        touch(bar, MotionEvent.ACTION_DOWN, "I");
        RecyclerView list = list(dict);
        View lHeader = list.findViewHolderForAdapterPosition(JUNIOR_ROWS.indexOf("L")).itemView;
        // Scrolling by that distance leaves L flush with the top. The scroll alone, with no touch,
        // must move the side bar highlight to L.
        list.scrollBy(0, lHeader.getTop());
        settle();
        assertEquals("L", top(dict));
        assertEquals("L", SideBar.characters[highlighted(bar)]);
        // A scroll far past the start stops at row 0.
        list.scrollBy(0, -100000);
        settle();
        assertEquals("A", top(dict));
        assertEquals(0, highlighted(bar));

        // Q's header is row 26, past the 25 words: the first commit's loop never got there.
        touch(bar, MotionEvent.ACTION_MOVE, "Q");
        // No up followed the down on I, so touchedIndex is still I. The move is reported because Q
        // is a different cell, and the letter bubble shows Q.
        assertEquals("Q", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Q", top(dict));
        assertEquals("Q", SideBar.characters[highlighted(bar)]);
        touch(bar, MotionEvent.ACTION_UP, "Q");
        // The lift hides the bubble.
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void voiceButtonPlaysTheWordsAudio() {
        WordDictActivity dict = openDict(openBook(JUNIOR));
        String url = "http://word-audio.example/en/word/animal.mp3";
        // The media info gives the audio an 800 ms duration, so the shadow player can prepare it
        // and play it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(800, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        row(list(dict), 1).findViewById(R.id.topic_voice_btn).performClick();
        settle();

        // One tap must create exactly one player, set to the word's audio and already started once
        // settle returns.
        assertEquals(1, players.size());
        ShadowMediaPlayer played = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(url), played.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // Running the clock one second, past the 800 ms length, must leave the player in END, the
        // state a released player is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, played.getState());
    }

    @Test
    public void wordPagesOpenOnTheWordSwipeAndBackScrollsTheDictionary() {
        WordDictActivity dict = openDict(openBook(JUNIOR));
        // clean is row 10 of the list. Its intent is kept so the page's result can be handed back
        // later.
        row(list(dict), JUNIOR_ROWS.indexOf("clean")).performClick();
        Intent started = shadowOf(dict).peekNextStartedActivity();
        WordItemListActivity page = follow(dict, WordItemListActivity.class);
        // The pager holds the 25 words in list order, without headers or ads: clean is page 6,
        // decide 7, city 5 and library 12.
        assertEquals("clean", shownWord(page));

        swipe(page, 7);
        assertEquals("decide", shownWord(page));
        swipe(page, 5);
        assertEquals("city", shownWord(page));
        swipe(page, 12);
        assertEquals("library", shownWord(page));

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        // The back arrow returns RESULT_OK with a word_position extra for the dictionary to scroll
        // to.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(61L, result.getLongExtra("word_position", 0));

        // receiveResult delivers the page's result to the dictionary as if the page had returned.
        // The list must then have library flush at the top.
        shadowOf(dict).receiveResult(started, shadowOf(page).getResultCode(), result);
        settle();
        assertEquals("library", top(dict));
    }

    @Test
    public void bookmarkOnAWordPageAndTheDictionaryJumpsToIt() {
        WordDictActivity dict = openDict(openBook(JUNIOR));
        WordItemListActivity page = tapWord(dict, "city");
        page.findViewById(R.id.book_mark).performClick();
        // The toast text names the marked word.
        assertEquals("city已添加书签", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_back).performClick();

        // The list is moved back to the top first, so the jump to city has to be a real scroll.
        list(dict).scrollBy(0, -100000);
        settle();
        assertEquals("A", top(dict));
        dict.findViewById(R.id.book_mark).performClick();
        settle();
        assertEquals("city", top(dict));
    }

    @Test
    public void newWordControlAddsAndRemovesTheWordInTheBooksNewWordList() {
        CategoryActivity hub = openBook(JUNIOR);
        WordItemListActivity page = tapWord(openDict(hub), "city");
        // shownPage finds the fragment the pager is showing. city starts outside the new-word
        // book.
        CheckBox control = shownPage(page).findViewById(R.id.rawly_check);
        assertFalse(control.isChecked());

        // The click runs the page's checked-change listener, which writes one row keyed by book 2
        // and city's word id, 2.
        control.performClick();
        assertTrue(control.isChecked());
        // unique() over the whole table also proves that only one row was written.
        RawlyWord added = rawlyWordDao().queryBuilder().unique();
        assertEquals(2L, (long) added.getBookID());
        assertEquals(2L, (long) added.getWordID());
        // The hub is still alive under the page, so its entry can start a fresh new-word screen
        // that reads the table again.
        hub.findViewById(R.id.rawly_words).performClick();
        RawlyWordBooksActivity newWords = follow(hub, RawlyWordBooksActivity.class);
        RecyclerView newWordList = newWords.findViewById(R.id.recycler_view);
        assertEquals(1, newWordList.getAdapter().getItemCount());
        assertEquals("city", text(row(newWordList, 0), R.id.topic_word));

        // The second click deletes the row. With the table empty, the new-word screen shows its
        // empty tag.
        control.performClick();
        assertFalse(control.isChecked());
        assertEquals(0, rawlyWordDao().count());
        hub.findViewById(R.id.rawly_words).performClick();
        newWords = follow(hub, RawlyWordBooksActivity.class);
        assertEquals(View.VISIBLE, newWords.findViewById(R.id.no_word_tag).getVisibility());
    }

    // ----- the rules and branches under it -----

    /** Few first letters (P before A and B in a HashMap's order): the groups must still go A to Z. */
    @Test
    public void groupingIsAToZWithFewLetters() {
        // keepOnly's first argument is the book id; the rest are the five topic ids to keep.
        keepOnly(1L, 32L, 13L, 18L, 33L, 50L); // book 1 left with pen, apple, panda, bird, book
        CategoryActivity hub = openBook(PRIMARY);
        WordDictActivity dict = openDict(hub);
        // The six rows A, apple, B, bird, book and P fill positions 0 to 5, so the ad lands at 6,
        // before panda.
        assertEquals(Arrays.asList("A", "apple", "B", "bird", "book", "P", "AD", "panda", "pen"), labels(list(dict)));

        WordItemListActivity page = tapWord(dict, "apple");
        // There is one page per word, and apple is page 0 because it is the first word.
        assertEquals(5, pager(page).getAdapter().getItemCount());
        assertEquals(0, pager(page).getCurrentItem());
        swipe(page, 3);
        assertEquals("panda", shownWord(page));
        swipe(page, 4);
        assertEquals("pen", shownWord(page));

        // Fewer rows than the first ad slot (row 6): the list opens with no ad row.
        keepOnly(1L, 13L, 33L);
        // Two words give four rows. A fresh dictionary screen reads the trimmed index.
        assertEquals(Arrays.asList("A", "apple", "B", "bird"), labels(list(openDict(hub))));
    }

    @Test
    public void sideBarSlideReachesTheLastHeaderAndSkipsLettersWithoutWords() {
        CategoryActivity hub = openBook(JUNIOR);
        WordDictActivity dict = openDict(hub);
        SideBar bar = dict.findViewById(R.id.sideBar);
        TextView dialog = dict.findViewById(R.id.tv_dialog);

        // The down on Q starts the touch, so the move to Z is a change of cell and gets reported.
        touch(bar, MotionEvent.ACTION_DOWN, "Q");
        // Sliding on to Z, the last header: the list ends below it, so it is in view, not on top.
        touch(bar, MotionEvent.ACTION_MOVE, "Z");
        assertEquals("Z", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Z's header is row 44 and the last visible row is 45, zero, so the list is scrolled to
        // its end.
        assertNotNull(list(dict).findViewHolderForAdapterPosition(JUNIOR_ROWS.indexOf("Z")));
        assertEquals(JUNIOR_ROWS.size() - 1, lastVisible(dict));

        // A letter with no words (G) leaves the list where it is and hides the letter.
        touch(bar, MotionEvent.ACTION_MOVE, "G");
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        // The last visible row is still 45, so the list did not move.
        assertEquals(JUNIOR_ROWS.size() - 1, lastVisible(dict));

        touch(bar, MotionEvent.ACTION_MOVE, "A");
        // A has words, so sliding back to A puts its header at the top again.
        assertEquals("A", top(dict));
        touch(bar, MotionEvent.ACTION_UP, "A");

        // Scrolled into the O words, O is highlighted with its header off the top: a touch on O
        // still goes to its header.
        RecyclerView list = list(dict);
        touch(bar, MotionEvent.ACTION_DOWN, "O");
        touch(bar, MotionEvent.ACTION_UP, "O");
        // orange sits right under O's header. Scrolling by orange's top plus one pixel takes the
        // header just off the top edge.
        list.scrollBy(0, list.findViewHolderForAdapterPosition(JUNIOR_ROWS.indexOf("orange")).itemView.getTop() + 1);
        settle();
        assertEquals("O", SideBar.characters[highlighted(bar)]);
        // The down is reported even though touchedIndex is still O from the last touch, because
        // SideBar checks for ACTION_DOWN before comparing cells.
        touch(bar, MotionEvent.ACTION_DOWN, "O");
        assertEquals("O", dialog.getText().toString());
        assertEquals("O", top(dict));

        // Eight words under A C F L O S W Y: the third ad row is the list's last. A letter with no
        // words (Q) is hidden and leaves the highlight on the list's letter.
        keepOnly(2L, 4L, 2L, 36L, 61L, 69L, 7L, 65L, 67L);
        dict = openDict(hub);
        bar = dict.findViewById(R.id.sideBar);
        dialog = dict.findViewById(R.id.tv_dialog);
        List<String> rows = labels(list(dict));
        assertEquals("AD", rows.get(rows.size() - 1));
        // The list is returned to the top because labels left it scrolled to the end.
        list(dict).scrollBy(0, -100000);
        settle();
        touch(bar, MotionEvent.ACTION_DOWN, "Q");
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertEquals("A", top(dict));
        // The highlight stays on A, the list's letter, because a touch never sets position.
        assertEquals("A", SideBar.characters[highlighted(bar)]);
    }

    @Test
    public void bookmarkNoneThenSetThenMoved() {
        // A page opened with the id of no word marks nothing and goes back with no result.
        WordItemListActivity unknown = Robolectric.buildActivity(WordItemListActivity.class,
                new Intent().putExtra("book_id", 2L).putExtra("word_id", 0L)).setup().get();
        settle();
        unknown.findViewById(R.id.book_mark).performClick();
        unknown.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());

        WordDictActivity dict = openDict(openBook(JUNIOR));
        dict.findViewById(R.id.book_mark).performClick();
        // With no bookmark for book 2, the dictionary's button only shows a toast.
        assertEquals("暂无书签", ShadowToast.getTextOfLatestToast());

        WordItemListActivity page = tapWord(dict, "city");
        page.findViewById(R.id.book_mark).performClick();
        page.findViewById(R.id.iv_back).performClick();
        // onlyBookmark asserts exactly one bookmark row for book 2; city's word id is 2.
        assertEquals(Long.valueOf(2), onlyBookmark(2L).getWordId());

        page = tapWord(dict, "city");
        // Page 13 is orange in the 25-word order.
        swipe(page, 13);
        assertEquals("orange", shownWord(page));
        page.findViewById(R.id.book_mark).performClick();
        assertEquals("orange已添加书签", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_back).performClick();
        // There is still one row, now with orange's id 69: a new mark replaces the book's old one
        // instead of adding a second.
        assertEquals(Long.valueOf(69), onlyBookmark(2L).getWordId());

        list(dict).scrollBy(0, -100000);
        settle();
        dict.findViewById(R.id.book_mark).performClick();
        settle();
        assertEquals("orange", top(dict));
    }

    /**
     * Over 500 ids the word query runs in chunks of 500. Book 1 gets 480 ids of no word, then
     * ability, so ability comes in the second chunk and must still stand under A.
     */
    @Test
    public void wordsPastTheFirst500IdsAreListed() {
        List<BookIndex> extra = new ArrayList<>();
        // Added to book 1's own 20 ids, these 480 make ability the 501st id, so it falls in the
        // second chunk of 500.
        for (long i = 0; i < 480; i++) {
            extra.add(new BookIndex(null, 1L, 100000 + i));
        }
        extra.add(new BookIndex(null, 1L, 31L)); // ability, the 501st id
        bookIndexDao().insertInTx(extra);

        WordDictActivity dict = openDict(openBook(PRIMARY));
        List<String> rows = labels(list(dict));
        // ability follows apple under A, so within a letter the words keep the order in which they
        // were loaded.
        assertEquals(Arrays.asList("A", "apple", "ability", "B"), rows.subList(0, 4));
        // Rows minus ads minus headers leaves the words: book 1's 20 plus ability.
        assertEquals(21, rows.size() - count(rows, "AD") - headers(rows));

        WordItemListActivity page = tapWord(dict, "ability");
        assertEquals(21, pager(page).getAdapter().getItemCount());
        // The pager opens on ability at page 1, and page 0 is apple.
        assertEquals("ability", shownWord(page));
        swipe(page, 0);
        assertEquals("apple", shownWord(page));
    }

    // ----- the way a user goes -----

    private static WordDictActivity openDict(CategoryActivity hub) {
        hub.findViewById(R.id.word_dict).performClick();
        return follow(hub, WordDictActivity.class);
    }

    private static WordItemListActivity tapWord(WordDictActivity dict, String word) {
        RecyclerView list = list(dict);
        // labels has already laid out every row, so the word's index in it is its adapter
        // position. labels also leaves the list at its end until row scrolls back.
        int position = labels(list).indexOf(word);
        row(list, position).performClick();
        return follow(dict, WordItemListActivity.class);
    }

    /** A finger on the side bar at the letter's height. */
    private static void touch(SideBar bar, int action, String letter) {
        // The y below is computed from the height, so a bar that was never laid out would put
        // every touch at 0.
        assertTrue("the side bar has no height", bar.getHeight() > 0);
        int index = Arrays.asList(SideBar.characters).indexOf(letter);
        // This is the centre of the letter's cell. In a 520 px bar, Q (index 16) is at 16.5 * 20 =
        // 330, and SideBar maps 330 back to 330 / 520 * 26 = 16.5, truncated to 16.
        float y = (index + 0.5f) * bar.getHeight() / SideBar.characters.length;
        MotionEvent event = MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0);
        // The event is sent through dispatchTouchEvent so it reaches onTouchEvent as a real touch
        // would.
        bar.dispatchTouchEvent(event);
        event.recycle();
        // settle runs the scroll and any other work the touch posts.
        settle();
    }

    /** A swipe ends where setCurrentItem goes; the scroll is let run out. */
    private static void swipe(WordItemListActivity page, int index) {
        // ViewPager2's one-argument setCurrentItem scrolls smoothly, so the extra second of idling
        // lets the animation end.
        pager(page).setCurrentItem(index);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // ----- reading the screens -----

    private static RecyclerView list(WordDictActivity dict) {
        return dict.findViewById(R.id.recycler_view);
    }

    /** Each row as a user reads it: the letter, the word, or AD for an ad row. */
    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row scrolls each position into view, so afterwards the list rests at its end.
            labels.add(label(row(list, i)));
        }
        return labels;
    }

    private static String label(View row) {
        // Header rows are found by word_head and word rows by topic_word; any other row must be an
        // ad.
        if (row.findViewById(R.id.word_head) != null) return text(row, R.id.word_head);
        if (row.findViewById(R.id.topic_word) != null) return text(row, R.id.topic_word);
        assertNotNull(row.findViewById(R.id.ads_content));
        return "AD";
    }

    /** The row at the top edge of the list. */
    private static String top(WordDictActivity dict) {
        RecyclerView list = list(dict);
        // Requiring a top of 0 rejects a row that is only partly scrolled off.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        View row = list.findViewHolderForAdapterPosition(first).itemView;
        assertEquals("the first row is not flush with the top", 0, row.getTop());
        return label(row);
    }

    /** The side bar's highlighted letter. */
    private static int highlighted(SideBar bar) {
        // SideBar has no getter for position, so the private field is read by reflection.
        return (int) ReflectionHelpers.getField(bar, "position");
    }

    private static int lastVisible(WordDictActivity dict) {
        return ((LinearLayoutManager) list(dict).getLayoutManager()).findLastVisibleItemPosition();
    }

    private static ViewPager2 pager(WordItemListActivity page) {
        return page.findViewById(R.id.vp_word);
    }

    private static View shownPage(WordItemListActivity page) {
        ViewPager2 pager = pager(page);
        long itemId = pager.getAdapter().getItemId(pager.getCurrentItem());
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, so this finds
        // the fragment of the shown page.
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag("f" + itemId);
        assertNotNull("no page shown", fragment);
        return fragment.getView();
    }

    private static String shownWord(WordItemListActivity page) {
        return text(shownPage(page), R.id.topic_word);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(View view, int groupId, int child) {
        return ((TextView) ((android.view.ViewGroup) view.findViewById(groupId)).getChildAt(child)).getText().toString();
    }

    private static int count(List<String> rows, String label) {
        int n = 0;
        for (String row : rows) if (row.equals(label)) n++;
        return n;
    }

    private static int headers(List<String> rows) {
        int n = 0;
        // A header label is a single capital letter.
        for (String row : rows) if (row.length() == 1 && Character.isUpperCase(row.charAt(0))) n++;
        return n;
    }

    // ----- the app's databases -----

    private static InitApp app() {
        // Under Robolectric, the application object is the app's own InitApp, which holds the DAO
        // sessions.
        return (InitApp) RuntimeEnvironment.getApplication();
    }

    private static BookIndexDao bookIndexDao() {
        return app().getBookInfoDaoSession().getBookIndexDao();
    }

    private static RawlyWordDao rawlyWordDao() {
        return app().getUserRecordDaoSession().getRawlyWordDao();
    }

    /** Leaves the book only the given words. */
    private static void keepOnly(long bookId, Long... topicIds) {
        // Deletes, in SQL, this book's index rows whose topic id is outside the list, without
        // clearing entities cached in the session; the word rows themselves stay. The Object[]
        // cast passes the ids to notIn as separate values rather than as one array.
        bookIndexDao().queryBuilder().where(BookIndexDao.Properties.BookId.eq(bookId),
                BookIndexDao.Properties.TopicId.notIn((Object[]) topicIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static BookMark onlyBookmark(long bookId) {
        List<BookMark> marks = app().getUserRecordDaoSession().getBookMarkDao().queryBuilder()
                .where(BookMarkDao.Properties.BookId.eq(bookId)).list();
        // Any number of bookmarks for the book other than one fails the test.
        assertEquals(1, marks.size());
        return marks.get(0);
    }
}
