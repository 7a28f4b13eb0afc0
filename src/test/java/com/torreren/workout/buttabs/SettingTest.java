/*
 * Changes values on the settings screen and checks that they are stored in Constants and read by
 * other screens. The countdown time is read by the workout screen's ready bar, and the voice
 * language by the home screen's locale. Also follows the links to personal info and reminders and
 * the way back from reminders.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends HostCase {

    /**
     * Clicks a row, sets its number picker to the given value, confirms, then drains the looper.
     */
    private static void pick(ActivitySetting setting, int row, int seconds) {
        click(setting, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(seconds);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsAreStoredAndReadByTheScreens() {
        ActivitySetting setting = start(ActivitySetting.class);
        pick(setting, R.id.tv_countdown_time, 20);
        pick(setting, R.id.tv_rest_time, 30);
        assertEquals(30, Constants.getRestTime(app));
        // The row label shows the new countdown value.
        assertEquals("Countdown time (seconds): 20", text(setting, R.id.tv_countdown_time));
        click(setting, R.id.switch_coach_tips);
        // The test expects a single click to turn coach tips off.
        assertFalse(Constants.checkIsCoachTips(app));
        ActivityWorkout workout = start(ActivityWorkout.class, new Intent(app, ActivityWorkout.class).putExtra(Constants.SEND_DAY, 1));
        // A workout started after the change takes its ready bar maximum from the countdown
        // setting, here 20.
        assertEquals(20f, ((CircularProgressBar) workout.findViewById(R.id.progressbar_ready)).getProgressMax(), 0);

        click(setting, R.id.tv_voice_language);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(2, Constants.getSelectedVoicelang(app));
        MainActivity main = start(MainActivity.class);
        assertEquals("ru", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void linksOpenPersonalInfoAndRemindersThatComeBackHere() throws Exception {
        ActivitySetting setting = start(ActivitySetting.class);
        click(setting, R.id.tv_personal_info);
        assertEquals(ActivityPersonalInfo.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting, R.id.tv_reminder);
        Activity reminders = follow(setting);
        // The reminder list is told it was opened from settings, and going back from it starts the
        // settings screen again.
        assertTrue(reminders.getIntent().getBooleanExtra(Constants.FROM_SETTING, false));
        reminders.onBackPressed();
        assertEquals(ActivitySetting.class.getName(), shadowOf(reminders).getNextStartedActivity().getComponent().getClassName());
    }
}
