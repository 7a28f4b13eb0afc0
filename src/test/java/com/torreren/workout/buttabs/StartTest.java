/*
 * Checks the launch path. On a first run the splash leads to the plan choice; picking a plan
 * stores it and opens home, and later runs go straight home. When the choice is opened from the
 * menu, it stores the plan and just closes.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

public class StartTest extends HostCase {

    @Test
    public void firstRunChoosesAPlanThenLaterRunsOpenHome() throws Exception {
        Activity choice = follow(start(ActivitySplash.class));
        assertTrue(choice instanceof ActivitySelectTrainingPlan);
        // FROM_FIRST marks the first-run path.
        assertTrue(choice.getIntent().getBooleanExtra(Constants.FROM_FIRST, false));

        // Item 1 is the second plan, so PLAN2 is stored.
        shadowOf((ListView) choice.findViewById(R.id.list_plans)).performItemClick(1);
        assertEquals(Constants.PLAN2, Constants.getSelectedPlanType(app));
        // Picking a plan clears the first-run flag, so the next splash skips the choice.
        assertFalse(Constants.checkIsFirst(app));
        assertTrue(follow(choice) instanceof MainActivity);

        assertTrue(follow(start(ActivitySplash.class)) instanceof MainActivity);
    }

    @Test
    public void planChoiceFromTheMenuStoresThePlanAndReturns() {
        // First-run flag off and FROM_FIRST false, as when the choice is opened from the menu.
        Constants.setIsFirst(app, false);
        Intent intent = new Intent(app, ActivitySelectTrainingPlan.class).putExtra(Constants.FROM_FIRST, false);
        ActivitySelectTrainingPlan choice = start(ActivitySelectTrainingPlan.class, intent);
        shadowOf((ListView) choice.findViewById(R.id.list_plans)).performItemClick(2);
        assertEquals(Constants.PLAN3, Constants.getSelectedPlanType(app));
        assertTrue(choice.isFinishing());
        // No screen is started; closing returns the user to the screen below.
        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
