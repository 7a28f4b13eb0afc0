package com.torreren.workout.buttabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app under Robolectric as the launcher would (the README's start command): launches
 * ActivitySplash, follows the activities it starts to the home screen and prints the plans it shows.
 * On a first run the plan choice opens first; the run picks its first plan, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.torreren.workout.buttabs", ActivitySplash.class.getName());
        // Not a HostCase: no database or media setup, and stored settings start as Robolectric
        // leaves them for a fresh run.
        Activity activity = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        // Each activity's next started intent is built into the next activity until the home
        // screen is reached.
        while (!(activity instanceof MainActivity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The plan choice waits for a pick and has started nothing. Clicking the first plan
            // starts the next screen, which the next pass picks up. Any other activity that starts
            // nothing ends the run with NullPointerException.
            if (next == null && activity instanceof ActivitySelectTrainingPlan) {
                System.out.println("First run: choosing the first plan");
                ListView plans = activity.findViewById(R.id.list_plans);
                shadowOf(plans).performItemClick(0);
                continue;
            }
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Runs posted main-looper work so the home pages are filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = activity.findViewById(R.id.pager_main);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Child order is not page order; sorting by left edge lists the pages as they sit side by
        // side.
        pages.sort(Comparator.comparingInt(View::getLeft));
        System.out.println("Home screen:");
        for (View page : pages) {
            // trim() drops surrounding whitespace from the days-left text.
            System.out.println("  " + text(page, R.id.tv_title_main) + ": " + text(page, R.id.tv_days_left).trim()
                    + ", " + text(page, R.id.tv_days_perc) + " done");
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
