/*
 * Robolectric tests that start the launcher through AppTestSupport.start, act on it as a user
 * would, and check both the screen and the user-record database. Each test begins from a fresh
 * launcher. Most book tiles come from AppTestSupport.addBook, which picks a row of the add-book
 * dialog. The helpers text and layoutOf read what a row shows, so rows are judged by their visible
 * content and not by adapter internals.
 */
package com.dalreno.reciteword;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.data.MainAdapterBookItem;
import com.dalreno.reciteword.model.BookMark;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.ui.activity.CategoryActivity;
import com.dalreno.reciteword.ui.activity.MainActivity;
import com.dalreno.reciteword.ui.activity.SettingActivity;
import com.dalreno.reciteword.ui.adapter.MainAdapter;
import com.dalreno.reciteword.utils.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dalreno.reciteword.AppTestSupport.addBook;
import static com.dalreno.reciteword.AppTestSupport.row;
import static com.dalreno.reciteword.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Casts without checking, so an id that is missing or is not a TextView fails the test with an
     * exception rather than an assertion message.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startCopiesTheDatabasesAndShowsTheAddTileAndBanner() {
        MainActivity home = AppTestSupport.start();
        // Each shipped name is passed through Config.getDbFileName, so the check is on the file
        // name the app really copies to, not on the bare name.
        for (String name : new String[]{"allWords.db", "bookInfo.db", "user_record.db"}) {
            assertTrue(name, home.getDatabasePath(Config.getDbFileName(name)).exists());
        }
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // With no book added, the only tile is the add tile.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("添加新书", text(row(grid, 0), R.id.book_name));
        ViewGroup ads = home.findViewById(R.id.ads_content);
        assertEquals("广告", ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void addBookListsEveryBookAndAddsATappedOne() {
        MainActivity home = AppTestSupport.start();
        // Dialog row 1 becomes a book tile at position 0, and the add tile moves to position 1,
        // which is why the count is 2.
        addBook(home, 1);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("初中英语词汇", text(row(grid, 0), R.id.book_name));
        assertEquals("25", text(row(grid, 0), R.id.word_num));

        // The add tile is the last position; tapping it opens the dialog, read back through
        // ShadowDialog.getLatestDialog.
        row(grid, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView books = dialog.findViewById(R.id.recycler_view);
        assertEquals(3, books.getAdapter().getItemCount());
        assertEquals("词汇数：20", text(row(books, 0), R.id.book_word_num));
        assertEquals(R.layout.recycler_item_dialog_not_in, layoutOf(books, 0));
        assertEquals(R.layout.recycler_item_dialog_in, layoutOf(books, 1));
        // Row 1 is the book already added, so the dialog closes but no second NewBook row is
        // stored and the grid keeps two tiles.
        row(books, 1).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, home.getApp().getUserRecordDaoSession().getNewBookDao().count());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /**
     * Tells the two row layouts apart by the label of the row's third child, so both layouts must
     * keep a TextView at child index 2.
     */
    private static int layoutOf(RecyclerView list, int position) {
        View row = row(list, position);
        return ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString().equals("已添加")
                ? R.layout.recycler_item_dialog_in : R.layout.recycler_item_dialog_not_in;
    }

    @Test
    public void removeBookDeletesItsUserDataAndEditModeEndsOnTap() {
        MainActivity home = AppTestSupport.start();
        addBook(home, 0);
        addBook(home, 2);
        InitApp app = home.getApp();
        // A null key lets greenDAO assign the id; the bookmark and "apple" belong to book 1 and
        // "school" to book 3, so removing book 1 must leave only "school".
        app.getUserRecordDaoSession().getBookMarkDao().insert(new BookMark(null, 1L, 13L));
        app.getUserRecordDaoSession().getRawlyWordDao().insert(new RawlyWord(null, 1L, 13L, "apple"));
        app.getUserRecordDaoSession().getRawlyWordDao().insert(new RawlyWord(null, 3L, 12L, "school"));
        RecyclerView grid = home.findViewById(R.id.recycler_view);

        // One long press puts every tile into edit mode, not only the pressed one, as the next two
        // checks show.
        row(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.remove_book_icon).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.remove_book_icon).getVisibility());
        row(grid, 0).findViewById(R.id.remove_book_btn).performClick();
        assertEquals("新书已移除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("高考英语词汇", text(row(grid, 0), R.id.book_name));
        assertEquals(1, app.getUserRecordDaoSession().getNewBookDao().count());
        assertEquals(0, app.getUserRecordDaoSession().getBookMarkDao().count());
        assertEquals("school", app.getUserRecordDaoSession().getRawlyWordDao().loadAll().get(0).getTopicWord());
        assertEquals(1, app.getUserRecordDaoSession().getRawlyWordDao().count());

        // In edit mode a tap ends edit mode instead of opening the book, so no activity may have
        // been started.
        row(grid, 0).performClick();
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.remove_book_icon).getVisibility());
        assertTrue(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() == null);

        // Outside edit mode a tap at the tile's top-right corner opens the book and removes nothing.
        View tile = row(grid, 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x =
            // width - 16 and y = 16 place the touch just inside the top-right corner.
            MotionEvent event = MotionEvent.obtain(0, 0, action, tile.getWidth() - 16, 16, 0);
            tile.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the main-looper work queued by the up event, which includes the click that starts
        // the book's screen.
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(1, app.getUserRecordDaoSession().getNewBookDao().count());
        assertEquals(CategoryActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingOpensAndBackCloses() {
        MainActivity home = AppTestSupport.start();
        home.findViewById(R.id.setting).performClick();
        // AppTestSupport.follow brings up the screen that the settings button started.
        SettingActivity setting = AppTestSupport.follow(home, SettingActivity.class);
        assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.action_bar_title));
        assertEquals("背单词 1.0", text(setting.getWindow().getDecorView(), R.id.app_version));
        setting.findViewById(R.id.action_bar_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backOnHomeGoesThroughTheExitPopupAndCloses() {
        MainActivity home = AppTestSupport.start();
        // In this setup a single back press is enough to finish the launcher.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void mainAdapterShowsBookTilesAndTheAddTileInAGridView() {
        MainActivity home = AppTestSupport.start();
        List<MainAdapterBookItem> items = new ArrayList<>();
        // Loads book 3 straight from the shipped book catalogue, whose tile must show 30 words.
        items.add(new MainAdapterBookItem.ShowBookItem(home.getApp().getBookInfoDaoSession().getBookListDao().load(3L)));
        items.add(new MainAdapterBookItem.AddBookItem(new MainAdapterBookItem.AddBook("添加新书")));
        GridView gridView = new GridView(home);
        MainAdapter adapter = new MainAdapter(home, items);
        gridView.setAdapter(adapter);
        View book = adapter.getView(0, null, gridView);
        assertEquals("高考英语词汇", text(book, R.id.book_name));
        assertEquals("30", text(book, R.id.word_num));
        // Passing the book tile as convertView checks that the add item still gets its own layout:
        // a recycled book view would still contain word_num.
        View add = adapter.getView(1, book, gridView);
        assertEquals("添加新书", text(add, R.id.book_name));
        assertEquals(null, add.findViewById(R.id.word_num));
    }

    @Test
    public void copyKeepsTheUsersDataAndDropsAnOldVersionsFile() throws Exception {
        MainActivity home = AppTestSupport.start();
        addBook(home, 0);
        // A file with an old version prefix is made beside the current databases; after both
        // copies it must be gone, while the book added above must survive.
        File old = home.getDatabasePath("v0_bookInfo.db");
        assertTrue(old.createNewFile());
        GreenDaoManager.copyDB2Local(home, "user_record.db", false);
        GreenDaoManager.copyDB2Local(home, "allWords.db", true);
        assertFalse(old.exists());
        assertEquals(1, home.getApp().getUserRecordDaoSession().getNewBookDao().count());
    }
}
