/*
 * Drives the home screen: the cover pager of three plans with their days left and percent, the
 * day-list pager that follows the chosen cover, the toolbar, the menu, reset, and back. pages
 * sorts pager children by their left edge to get page order. opened returns the class of the next
 * started activity and consumes it, so each check sees one start.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeTest extends HostCase {

    /** The pages of a pager in page order. */
    private static List<View> pages(ViewGroup pager) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Child index order in a ViewPager need not follow page order, while the left edge does.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages;
    }

    private static String opened(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void coversShowEachPlansProgressAndOpenItsExerciseList() {
        // Plan 2 has rows for days 1, 2 and 2. Two distinct days leave 28 of 30, and 2 of 30 is
        // 6.67, shown truncated as 6%.
        db.inserthistory(60000, "9:00 AM", 9, "01/01/2026", Constants.PLAN2, 1);
        db.inserthistory(60000, "9:00 AM", 9, "02/01/2026", Constants.PLAN2, 2);
        db.inserthistory(60000, "9:00 AM", 9, "03/01/2026", Constants.PLAN2, 2);
        MainActivity main = start(MainActivity.class);
        List<View> covers = pages(main.findViewById(R.id.pager_main));
        assertEquals(3, covers.size());
        assertEquals("Lose Belly Fat", text(covers.get(0), R.id.tv_title_main));
        // Plan 1 has no history, so all 30 days are left.
        assertEquals("30 days left", text(covers.get(0), R.id.tv_days_left));
        assertEquals("Rock Hard Abs", text(covers.get(1), R.id.tv_title_main));
        assertEquals("28 days left", text(covers.get(1), R.id.tv_days_left));
        assertEquals("6%", text(covers.get(1), R.id.tv_days_perc));

        View container = main.findViewById(R.id.pager_container);
        ViewPager coverPager = main.findViewById(R.id.pager_main);
        // A down and an up 4 px from the container's right edge are expected to turn to the next
        // cover and select plan 2.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, container.getWidth() - 4, 100, 0));
        }
        idle();
        assertEquals(1, coverPager.getCurrentItem());
        assertEquals(Constants.PLAN2, Constants.getSelectedPlanType(app));

        // Tapping the third cover's image selects plan 3 and opens the exercise list with day 3 in
        // the extra.
        covers.get(2).findViewById(R.id.img_main_pager).performClick();
        assertEquals(Constants.PLAN3, Constants.getSelectedPlanType(app));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExerciseList.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra(Constants.SEND_DAY, 0));
    }

    @Test
    public void dayListFollowsTheCoverAndOpensADayOrTheRestScreen() {
        Constants.setSelectPlanType(app, Constants.PLAN2);
        MainActivity main = start(MainActivity.class);
        ViewPager covers = main.findViewById(R.id.pager_main);
        ViewPager days = main.findViewById(R.id.pager_list);
        // With plan 2 chosen beforehand, the day pager opens on its second page.
        assertEquals(1, days.getCurrentItem());
        RecyclerView dayList = (RecyclerView) currentPage(days);
        assertEquals(Constants.TOTAL_DAYS, dayList.getAdapter().getItemCount());
        assertEquals("Day 1", text(dayList.getChildAt(0), R.id.tv_title));
        assertEquals("4 exercises", text(dayList.getChildAt(0), R.id.tvExerciseCount));
        // Tapping day 1 opens its exercise list, while the fourth row is expected to open the rest
        // screen instead.
        dayList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExerciseList.class.getName(), day.getComponent().getClassName());
        assertEquals(1, day.getIntExtra(Constants.SEND_DAY, 0));
        dayList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ActivityRest.class.getName(), opened(main));

        // Moving the cover pager without animation moves the day pager to the same index.
        covers.setCurrentItem(2, false);
        idle();
        assertEquals(2, days.getCurrentItem());
    }

    @Test
    public void toolbarMenuAndBackReachEveryScreen() {
        db.inserthistory(60000, "9:00 AM", 9, "01/01/2026", Constants.PLAN1, 1);
        MainActivity main = start(MainActivity.class);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting the home screen is expected to leave an alarm scheduled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which is expected to open the report
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(ActivityReport.class.getName(), opened(main));
        // Each menu item opens one screen, and opened checks and consumes each start in turn.
        shadowOf(main).clickMenuItem(R.id.menu_select_level);
        assertEquals(ActivitySetting.class.getName(), opened(main));
        shadowOf(main).clickMenuItem(R.id.menuReminder);
        assertEquals(ActivityReminder.class.getName(), opened(main));
        shadowOf(main).clickMenuItem(R.id.menu_select_plan);
        assertEquals(ActivitySelectTrainingPlan.class.getName(), opened(main));

        shadowOf(main).clickMenuItem(R.id.menu_reset);
        // The reset confirmation is an AppCompat dialog, so it is fetched through ShadowDialog;
        // confirming it empties the history and starts the home screen again.
        androidx.appcompat.app.AlertDialog reset = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(db.getAllHistory().isEmpty());
        assertEquals(MainActivity.class.getName(), opened(main));

        main.onBackPressed();
        // Back shows a framework AlertDialog, and its positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
