/*
 * Runs plan 1, day 1 on the workout screen against the main looper's clock, through the ready
 * countdown, timed and counted exercises, rest, pause, mute and exit. Checks the result intent and
 * what is written to the database. startDay stores the plan before the screen starts and passes
 * the day and the starting exercise position as extras.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torreren.workout.buttabs.Model.ModelHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class WorkoutTest extends HostCase {

    /**
     * pos is the zero-based index of the first exercise: 0 is jumping jacks, 2 the plank.
     */
    private ActivityWorkout startDay(int day, int pos) {
        Constants.setSelectPlanType(app, Constants.PLAN1);
        Intent intent = new Intent(app, ActivityWorkout.class).putExtra(Constants.SEND_DAY, day).putExtra(Constants.SEND_POS, pos);
        return start(ActivityWorkout.class, intent);
    }

    /** Plan 1, day 1: 0:21 jumping jacks, 12 crunches, a 21 s plank. */
    @Test
    public void wholeWorkoutEndsOnTheResultWithHistoryAndWeight() {
        ActivityWorkout workout = startDay(1, 0);
        assertEquals("Jumping Jacks", text(workout, R.id.tv_ready_exercise));
        wait(16); // the ready countdown runs out and the first, timed exercise starts
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layoutTimer).getVisibility());
        // 22 s covers the 21 s exercise, after which the rest screen shows.
        wait(22);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_skip).getVisibility());
        wait(16); // the rest runs out, the counted exercise starts
        assertEquals("x12", text(workout, R.id.tv_timer));
        // Marks the 12 crunches done, then skips the rest before the plank.
        click(workout, R.id.btn_done);
        click(workout, R.id.btn_skip_timer);
        assertEquals("Plank", text(workout, R.id.tv_exercise));
        // Next on the last exercise ends the day.
        click(workout, R.id.btn_next);

        Intent result = shadowOf(workout).getNextStartedActivity();
        assertEquals(ActivityResult.class.getName(), result.getComponent().getClassName());
        // The flags are masked so that only these two are compared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                result.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(9, result.getIntExtra(Constants.SEND_KCAL, 0));
        List<ModelHistory> history = db.getAllHistory();
        assertEquals(1, history.size());
        assertEquals(1, history.get(0).day);
        assertEquals(1, db.getAllweightAndDate().size());
        // All three exercises are recorded as done for plan 1, day 1.
        assertEquals("[1,2,3]", db.getAllProgress(Constants.PLAN1, 1).exercise);
    }

    @Test
    public void timedDurationsParseAsMinutesAndSecondsOrSeconds() {
        ActivityWorkout workout = startDay(1, 0);
        click(workout, R.id.btn_ready_skip);
        assertEquals(21f, ((CircularProgressBar) workout.findViewById(R.id.progressbar_ready)).getProgressMax(), 0);
        // Skipping the ready phase starts jumping jacks, whose 0:21 gives a 21 s maximum, shown as
        // 00:21.
        assertEquals("00:21", text(workout, R.id.tv_ready_progress));

        workout = startDay(1, 2);
        // Starting from position 2, the plank, listed as 21 s, also gives 21.
        click(workout, R.id.btn_ready_skip);
        assertEquals(21f, ((CircularProgressBar) workout.findViewById(R.id.progressbar_ready)).getProgressMax(), 0);
    }

    @Test
    public void pauseResumeMuteAndSnooze() {
        ActivityWorkout workout = startDay(1, 0);
        click(workout, R.id.btn_ready_skip);
        wait(5);
        click(workout, R.id.btn_pause);
        // Pausing shows the resume button.
        assertEquals(View.VISIBLE, workout.findViewById(R.id.btnResume).getVisibility());
        wait(30); // paused: the exercise does not end
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_skip).getVisibility());
        click(workout, R.id.btnResume);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.layout_main).getVisibility());

        boolean muted = Constants.checkIsMute(app);
        click(workout, R.id.btn_speak);
        // The speak button flips the mute setting from whichever state it was in.
        assertEquals(!muted, Constants.checkIsMute(app));

        // Back during the workout opens the exit dialog.
        workout.onBackPressed();
        idle();
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        exit.findViewById(R.id.btn_snooze).performClick();
        // Snooze stores a snooze time and goes back to the exercise list.
        assertNotNull(Constants.getSnoozTime(app));
        Intent back = shadowOf(workout).getNextStartedActivity();
        assertEquals(ActivityExerciseList.class.getName(), back.getComponent().getClassName());
        assertTrue(workout.isFinishing());
        // Leaving this way records no history.
        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void leavingAndReturningToTheScreenKeepsOneWorkoutClock() {
        Constants.setSelectPlanType(app, Constants.PLAN1);
        ActivityController<ActivityWorkout> screen = Robolectric.buildActivity(ActivityWorkout.class,
                new Intent(app, ActivityWorkout.class).putExtra(Constants.SEND_DAY, 1).putExtra(Constants.SEND_POS, 0)).setup();
        // Two pause and resume rounds before the clock runs.
        screen.pause().resume().pause().resume();
        wait(10);
        // activity_time counts in ms, so 10 s of looper time must give 10000; a timer left over
        // from each resume would push it to 20000 or more.
        assertEquals(10000, screen.get().activity_time);
    }
}
