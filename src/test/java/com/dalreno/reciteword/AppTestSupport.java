package com.dalreno.reciteword;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.reciteword.ui.activity.CategoryActivity;
import com.dalreno.reciteword.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: from the launcher, following each started screen.
 */
public class AppTestSupport {

    /** Runs the main looper until no background load is left and nothing more is due. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!loading()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("background loading did not end");
    }

    private static boolean loading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("com.dalreno.reciteword.utils.NonBlockTask")) {
                return true;
            }
        }
        return false;
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Taps the home's add tile and the add-book dialog's row at the given position. */
    public static void addBook(MainActivity home, int dialogRow) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        RecyclerView books = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        row(books, dialogRow).performClick();
        settle();
    }

    /** From the app's start: adds the dialog's book and taps its tile, which opens its hub. */
    public static CategoryActivity openBook(int dialogRow) {
        MainActivity home = start();
        addBook(home, dialogRow);
        row((RecyclerView) home.findViewById(R.id.recycler_view), 0).performClick();
        return follow(home, CategoryActivity.class);
    }

    /** Opens the screen that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    /** The row at the adapter position, laid out and scrolled into view. */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        layout(recyclerView);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    public static void layout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
