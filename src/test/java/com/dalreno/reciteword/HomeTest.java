package com.dalreno.reciteword;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalreno.reciteword.AppTestSupport.row;
import static com.dalreno.reciteword.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsOnlyTheAddTile() {
        MainActivity home = AppTestSupport.start();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("添加新书", ((TextView) row(grid, 0).findViewById(R.id.book_name)).getText().toString());
    }

    @Test
    public void addBook() {
        MainActivity home = AppTestSupport.start();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        row(grid, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView books = dialog.findViewById(R.id.recycler_view);
        assertEquals(3, books.getAdapter().getItemCount());
        row(books, 1).performClick();
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        View tile = row(grid, 0);
        assertEquals("初中英语词汇", ((TextView) tile.findViewById(R.id.book_name)).getText().toString());
        assertEquals("25", ((TextView) tile.findViewById(R.id.word_num)).getText().toString());
    }
}
