/*
 * Exercises the database helper through plans, progress, history, weight and reminders, with each
 * test writing its own rows and reading them back. The assertions assume that no history, progress
 * or weight rows exist when a test begins, as the zero at the start of the history test shows.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torreren.workout.buttabs.Model.ModelExercise;
import com.torreren.workout.buttabs.Model.ReminderModel;

import org.junit.Test;

import java.util.List;

/** The stored rules the screens rest on, against the shipped database. */
public class DataManagerTest extends HostCase {

    @Test
    public void eachPlanHasThirtyDaysWithRestDaysAmongThem() {
        // Walks the plans as consecutive constants from PLAN1 to PLAN3.
        for (int plan = Constants.PLAN1; plan <= Constants.PLAN3; plan++) {
            int rest = 0;
            for (int day = 1; day <= Constants.TOTAL_DAYS; day++) {
                if (db.checkIsRest(plan, day)) {
                    rest++;
                } else {
                    // A workout day needs more than one exercise and a time of two digits, a colon
                    // and two digits.
                    assertTrue(db.getTotalExerciseCount(plan, day) > 1);
                    assertTrue(db.getTimeByDay(plan, day).matches("\\d\\d:\\d\\d"));
                }
            }
            // Each plan has seven rest days within its TOTAL_DAYS; day 4 of plan 1 is one of them
            // and day 5 is not.
            assertEquals(7, rest);
        }
        assertTrue(db.checkIsRest(Constants.PLAN1, 4));
        assertFalse(db.checkIsRest(Constants.PLAN1, 5));
    }

    @Test
    public void progressKeepsEachExerciseOnce() {
        // Adding exercise 5 twice stores it only once. A plan and day collect their exercise ids
        // in order as a bracketed list, and day 2 of plan 2 is kept separate.
        db.addExerciseCompleteHistory(5, 2, Constants.PLAN1);
        db.addExerciseCompleteHistory(5, 2, Constants.PLAN1);
        db.addExerciseCompleteHistory(6, 2, Constants.PLAN1);
        db.addExerciseCompleteHistory(7, 2, Constants.PLAN2);
        assertEquals("[5,6]", db.getAllProgress(Constants.PLAN1, 2).exercise);
        assertEquals("[7]", db.getAllProgress(Constants.PLAN2, 2).exercise);
        // deleteProgress takes the plan and then the day, while isProgressContain takes the day
        // and then the plan.
        db.deleteProgress(Constants.PLAN1, 2);
        assertFalse(db.isProgressContain(2, Constants.PLAN1));
    }

    @Test
    public void historyCountsDistinctDaysAndGivesTheLastOne() {
        assertEquals(0, db.getLastCompleteDayFromHistory(Constants.PLAN1));
        db.inserthistory(1000, "9:00 AM", 9, "01/01/2026", Constants.PLAN1, 1);
        db.inserthistory(1000, "9:00 AM", 9, "02/01/2026", Constants.PLAN1, 1);
        db.inserthistory(1000, "9:00 AM", 9, "03/01/2026", Constants.PLAN1, 3);
        db.inserthistory(1000, "9:00 AM", 9, "03/01/2026", Constants.PLAN1, 2);
        db.inserthistory(1000, "9:00 AM", 9, "03/01/2026", Constants.PLAN2, 5);
        // Plan 1 has rows for days 1, 1, 3 and 2. That is three distinct days, and the last
        // complete day is 3, the highest, not 2 from the newest row.
        assertEquals(3, db.getCompleteDayFromHistory(Constants.PLAN1));
        assertEquals(3, db.getLastCompleteDayFromHistory(Constants.PLAN1));
        assertTrue(db.isHistoryContain(Constants.PLAN2, 5));
        assertFalse(db.isHistoryContain(Constants.PLAN2, 1));
        // Five rows spread over three different dates give three dates.
        assertEquals(3, db.getHistoryDatesList().size());

        db.addDateWeight(70, "01/01/2026");
        // resetdatas clears the weight table as well as the history.
        db.resetdatas();
        assertTrue(db.getAllHistory().isEmpty());
        assertTrue(db.getAllweightAndDate().isEmpty());
    }

    @Test
    public void weightKeepsOneRowPerDate() {
        db.addDateWeight(70, "01/01/2026");
        // A second weight for the same date replaces the first, so two dates give two rows and
        // that date reads 72.5.
        db.addDateWeight(72.5f, "01/01/2026");
        db.addDateWeight(71, "02/01/2026");
        assertEquals(2, db.getAllweightAndDate().size());
        assertEquals(1, db.getweightAndDate("01/01/2026").size());
        assertEquals(72.5f, db.getweightAndDate("01/01/2026").get(0).weight, 0);
        assertEquals(72.5f, db.getAllweightAndDate().get(0).weight, 0);
    }

    @Test
    public void remindersAreInsertedSwitchedAndDeletedById() {
        db.insertReminder("07:00 AM", "[\"Mon\"]", true);
        db.insertReminder("08:00 PM", "[\"Sun\"]", true);
        List<ReminderModel> reminders = db.getReminderData();
        // A reminder stored with true reads back its switch as the string "1"; updateIsON takes
        // the new string value.
        assertEquals("1", reminders.get(0).ison);
        db.updateIsON(reminders.get(0).id, "0");
        db.deleteReminder(reminders.get(1).id);
        reminders = db.getReminderData();
        assertEquals(1, reminders.size());
        assertEquals("0", reminders.get(0).ison);
        assertEquals("07:00 AM", db.getReminderTimeList().get(0));
    }

    @Test
    public void swapDataExchangesTwoRowsContents() {
        List<ModelExercise> day = db.getAllExerciseByPlanAndDay(Constants.PLAN3, 2);
        // Swaps the exercise id and duration of the first and fifth rows while each row keeps its
        // own id, so the list order stays the same.
        db.swapData(day.get(0).id, day.get(4).id);
        List<ModelExercise> swapped = db.getAllExerciseByPlanAndDay(Constants.PLAN3, 2);
        assertEquals(day.get(4).exercise_id, swapped.get(0).exercise_id);
        assertEquals(day.get(4).duration, swapped.get(0).duration);
        assertEquals(day.get(0).exercise_id, swapped.get(4).exercise_id);
        assertEquals(day.get(0).id, swapped.get(0).id);
    }
}
