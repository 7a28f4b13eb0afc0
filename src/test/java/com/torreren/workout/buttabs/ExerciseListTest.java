/*
 * Launches the exercise list for one day of plan 1. It checks the summary, the rows, the exercise
 * dialog, drag reordering and the continue and restart paths. startDay stores the plan choice
 * before launching with the day extra. workout asserts that the next started activity is the
 * workout screen and returns its intent. getNextStartedActivity removes each intent it returns, so
 * each call sees the next start.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExerciseListTest extends HostCase {

    private ActivityExerciseList startDay(int day) {
        Constants.setSelectPlanType(app, Constants.PLAN1);
        return start(ActivityExerciseList.class, new Intent(app, ActivityExerciseList.class).putExtra(Constants.SEND_DAY, day));
    }

    private static Intent workout(ActivityExerciseList list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityWorkout.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Plan 1, day 1: jumping jacks 0:21, crunches x12, plank 21, 3 kcal each. */
    @Test
    public void showsTheDayAndStartsItsWorkout() {
        ActivityExerciseList list = startDay(1);
        // Three exercises at 3 kcal each add up to 9 kCal.
        assertEquals("3 exercises", text(list, R.id.tv_total_workout));
        assertEquals("9 kCal", text(list, R.id.tvCal));
        assertEquals("02:03", text(list, R.id.tvTime));
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Child 1 is the second row; a counted exercise shows its reps as x12.
        assertEquals("Abdominal Crunches", text(rows.getChildAt(1), R.id.tv_title));
        assertEquals("x12", text(rows.getChildAt(1), R.id.tv_time));

        click(list, R.id.btn_start);
        Intent intent = workout(list);
        assertEquals(1, intent.getIntExtra(Constants.SEND_DAY, 0));
        // Start sends position 0, the first exercise.
        assertEquals(0, intent.getIntExtra(Constants.SEND_POS, -1));
    }

    @Test
    public void rowTapOpensTheExerciseDialogThatStepsWithinTheDay() {
        ActivityExerciseList list = startDay(1);
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        // Opens the dialog on the tapped row; tv_current counts from 1, so row 1 shows 2.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Abdominal Crunches", text(dialog.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("2", text(dialog.findViewById(android.R.id.content), R.id.tv_current));
        // Two taps on next from 2 end on 3, because the second tap, made at the last exercise,
        // stays there.
        dialog.findViewById(R.id.btn_next).performClick();
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("Plank", text(dialog.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("3", text(dialog.findViewById(android.R.id.content), R.id.tv_current));
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("Abdominal Crunches", text(dialog.findViewById(android.R.id.content), R.id.tv_title));
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dragReorderIsStored() {
        ActivityExerciseList list = startDay(1);
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        // Calls the drag callback's onMove directly, from row 0 to row 2. The stored order then
        // starts with exercise 3 and ends with exercise 1, which shows the move is written to the
        // database.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rows.getAdapter()).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(2));
        assertEquals(3, db.getAllExerciseByPlanAndDay(Constants.PLAN1, 1).get(0).exercise_id);
        assertEquals(1, db.getAllExerciseByPlanAndDay(Constants.PLAN1, 1).get(2).exercise_id);
    }

    @Test
    public void savedProgressOffersContinueAndRestart() {
        // Marking one of the day's three exercises as done gives 33 on the arc and hides the start
        // button.
        db.addExerciseCompleteHistory(1, 1, Constants.PLAN1);
        ActivityExerciseList list = startDay(1);
        assertEquals(View.GONE, list.findViewById(R.id.btn_start).getVisibility());
        assertEquals(33, ((ArcProgress) list.findViewById(R.id.arcProgress)).getProgress());
        RecyclerView rows = list.findViewById(R.id.rec_exercise_listing);
        // Only the finished first row shows its tick.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.img_complete).getVisibility());
        click(list, R.id.btn_continue);
        // Continue starts at position 1, the first unfinished exercise.
        assertEquals(1, workout(list).getIntExtra(Constants.SEND_POS, -1));

        click(list, R.id.btn_restart);
        assertEquals(0, workout(list).getIntExtra(Constants.SEND_POS, -1));
        // Restart starts at 0 and clears the saved exercise list.
        assertTrue(db.getAllProgress(Constants.PLAN1, 1).exercise == null);
    }
}
