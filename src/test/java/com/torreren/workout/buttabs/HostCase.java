/*
 * Before each test it clears DataManager's static instance, registers the two raw sounds with the
 * shadow media player and opens a new DataManager in db; after the test it closes it, so each test
 * has its own open database. Subclasses open screens with start, move to the next one with follow
 * and press views with click. Each of these drains the paused main looper, so posted work has run
 * before any assertion, while wait moves the looper clock forward for timers. currentPage and text
 * read what a screen shows.
 */
package com.torreren.workout.buttabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreren.workout.buttabs.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The host's part shared by the tests: a fresh database for each test, the raw sounds registered with
 * Robolectric's media player (a device plays the files), and starting and following screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {

    /**
     * The application context; tests pass it to the Constants getters and setters and to intents.
     */
    protected Application app;
    /**
     * Open for the whole test and closed in tearDownHost; tests seed rows through it and read back
     * what the screens wrote.
     */
    protected DataManager db;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // managerObj is a static field, so it outlives a test in the same JVM; clearing it before
        // the new manager is built stops the last test's instance from being reused.
        DataManager.managerObj = null;
        for (int sound : new int[]{R.raw.ar_done, R.raw.ar_whistle}) {
            // Each sound is keyed by its android.resource URI, and MediaInfo(300, 0) gives it a
            // 300 ms duration and no preparation delay, so a player on these files can prepare
            // under Robolectric.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        db = new DataManager(app);
        // Must be open before a test touches db or starts a screen.
        db.open();
    }

    @After
    public void tearDownHost() {
        db.close();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible; idle then runs whatever
        // those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** The screen that an activity opened last, started in turn. */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next one; it returns null when nothing was started, and the next line then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void idle() {
        // Robolectric's main looper is paused, so posted tasks run only when a test drains it;
        // idle runs what is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int seconds) {
        // Moves the looper clock forward and runs the delayed tasks that fall in that span, such
        // as countdown ticks; wait(16) runs everything due within the next 16 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The page a pager shows now. */
    protected static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A pager lays its pages side by side, so the page on screen is the one whose left
            // edge equals the scroll offset. For example, with 1080 px pages and scrollX 1080,
            // that is the second page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when the scroll rests between pages or the pager has no children.
        throw new AssertionError("no page in view");
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches from the window's decor view rather than from a single layout.
        return text(activity.getWindow().getDecorView(), id);
    }
}
