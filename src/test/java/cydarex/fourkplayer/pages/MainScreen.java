package cydarex.fourkplayer.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import data.ContentRepository;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The app's start as the launcher runs it, up to the main screen, and the small waits the tests share. */
public final class MainScreen {
    /** The main screen's lifecycle, for a pause and resume. */
    public static ActivityController<MainActivity> controller;

    private MainScreen() {
    }

    /** The splash with the given playlist as the one opened last; returns the main screen it opens, settled. */
    public static MainActivity open(StubServer server, int playlist) throws InterruptedException {
        // Drops the repository built by an earlier test, so this one is built against this server.
        ContentRepository.instance = null;
        SplashActivityTest.panelAt(server.url(), "0A:1B:2C:3D:4E:5F");
        SplashActivityTest.lastPlaylist(playlist);
        SplashActivity splash = SplashActivityTest.behindTheCheck(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent[] next = new Intent[1];
        // Kept in an array, as a lambda can't assign a local; the intent is returned only once, so
        // it must be caught on the first non-null call.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Replaced on every open; pause and resume act on the last opened screen.
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = controller.get();
        idle(300);
        return main;
    }

    /** Runs the main looper (its clock too) until done, at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms sleep and 50 ms looper time: 5 s of looper time, 2 s real.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
    }

    public static void idle(long millis) {
        // Moves the looper's clock on by millis, running every delayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The row at position, scrolled into view and laid out. A re-layout in between (a reply that
     * resizes the list) may keep the focused row in view instead, so the scroll is tried again.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        // Five tries; if the row is still not bound, the return throws, so position must be in
        // range.
        for (int i = 0; i < 5 && holder == null; i++) {
            list.scrollToPosition(position);
            idle(10);
            // Measured at its current size, exactly, so the layout keeps the list's bounds and
            // binds the scrolled-to row.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** A remote's key: down and up. */
    public static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(10);
    }
}
