/*
 * Tests the reminder screens and the alarm that turns reminders into notifications. Reminders are
 * either added through ActivityAddReminder's pickers or seeded with db.insertReminder, then listed
 * and changed on ActivityReminder. For the alarm tests, MainActivity is started so that it
 * schedules the alarm, and the alarm's pending intent is then fired by hand. Times are kept as
 * strings such as "07:00 PM" and days as a JSON array of English short weekday names, and the
 * helpers build both from the current clock.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Model.ReminderModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReminderTest extends HostCase {

    /**
     * Depth-first search of the view tree for a Button whose text equals the given string; returns
     * null when none matches. Used to pick the PM choice by its label.
     */
    private static View withText(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void addReminderStoresTimeAndDays() {
        ActivityAddReminder add = start(ActivityAddReminder.class);
        click(add, R.id.tvSat);
        click(add, R.id.tvSun);
        click(add, R.id.tvHour);
        ((NumberPicker) latestDialog().findViewById(R.id.numberPicker)).setValue(7);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add, R.id.tvTimeType);
        AlertDialog amPm = latestDialog();
        // PM is chosen before confirming, so the stored time reads 07:00 PM.
        withText(amPm.getWindow().getDecorView(), "PM").performClick();
        amPm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(add, R.id.btnDone);

        // click has already drained the looper, so the Done handler has written the row.
        List<ReminderModel> reminders = db.getReminderData();
        assertEquals(1, reminders.size());
        assertEquals("07:00 PM", reminders.get(0).time);
        // After the clicks on Sat and Sun, the test expects those two days to be missing, leaving
        // Monday to Friday.
        assertEquals("[\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\"]", reminders.get(0).repeat);
        assertEquals("1", reminders.get(0).ison);
        // Done opens the reminder list and closes the add screen.
        assertEquals(ActivityReminder.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void listSwitchesAndDeletesReminders() {
        // The test expects rows back in insert order: index 0 is the 07:00 AM reminder and index 1
        // the 08:30 PM one.
        db.insertReminder("07:00 AM", "[\"Mon\"]", true);
        db.insertReminder("08:30 PM", "[\"Tue\"]", true);
        ActivityReminder reminders = start(ActivityReminder.class);
        RecyclerView rows = reminders.findViewById(R.id.rec_remind);
        assertEquals("Mon", text(rows.getChildAt(0), R.id.tv_days));
        // Turning off the second row's switch writes "0" to its ison value at once, before any
        // rebind.
        rows.getChildAt(1).findViewById(R.id.switch_ison).performClick();
        assertEquals("0", db.getReminderData().get(1).ison);
        // Rebinding the row checks that the switch state is redrawn from the stored value and not
        // only left over from the click.
        rows.getAdapter().notifyItemChanged(1);
        idle();
        assertFalse(((Switch) rows.getChildAt(1).findViewById(R.id.switch_ison)).isChecked());

        // Deleting the first row must leave only the 08:30 PM reminder.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        idle();
        List<ReminderModel> left = db.getReminderData();
        assertEquals(1, left.size());
        assertEquals("08:30 PM", left.get(0).time);
        reminders.onBackPressed();
        assertTrue(reminders.isFinishing());
    }

    /** Runs the repeating alarm that the home screen sets, as AlarmManager would. */
    private List<Notification> alarm() throws Exception {
        start(MainActivity.class);
        // peekNextScheduledAlarm leaves the alarm in place; send() fires its PendingIntent as the
        // alarm would at its time, and idle runs the work it posts.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
        idle();
        // Lists the notifications the shadow manager holds, which includes any posted earlier in
        // the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Reminders at this minute and the next, so the check can't fall between two minutes. */
    private void remindNow(String days, boolean on) {
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 2; i++) {
            // The row uses the list screen's own time format, so it has the same form as the
            // screen's reminders.
            db.insertReminder(ActivityReminder.simpleTimeFormat.format(now.getTime()), days, on);
            // For example, at 10:59:59 the rows read 10:59 and 11:00, so one of them matches
            // whether the alarm reads the clock before or after the minute turns.
            now.add(Calendar.MINUTE, 1);
        }
    }

    private static String today(int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, plusDays);
        // "E" with Locale.ENGLISH gives names such as "Mon", wrapped as a one-element JSON array
        // like ["Tue"].
        return "[\"" + new SimpleDateFormat("E", Locale.ENGLISH).format(day.getTime()) + "\"]";
    }

    @Test
    public void alarmNotifiesAtAnEnabledRemindersTimeOnItsDays() throws Exception {
        remindNow(today(0), true);
        List<Notification> shown = alarm();
        assertEquals(1, shown.size());
        assertEquals("Time for your abs workout!", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void alarmStaysQuietOnOtherDaysAndForDisabledReminders() throws Exception {
        // Tomorrow's weekday is never today's, so these reminders are enabled but set for the
        // wrong day.
        remindNow(today(1), true);
        assertEquals(0, alarm().size());
        // The rows above are cleared so they can't affect the disabled-reminder check.
        db.deleteReminderData();
        remindNow(today(0), false);
        assertEquals(0, alarm().size());
    }

    @Test
    public void alarmNotifiesOnceAtTheSnoozeTime() throws Exception {
        // With no reminder rows at all, a snooze time set to the current 24-hour time is due when
        // the alarm fires.
        Constants.setSnoozTime(app, Constants.format24Hour.format(Calendar.getInstance().getTime()));
        assertEquals(1, alarm().size());
        // The snooze is cleared once it has fired, so it notifies only once.
        assertNull(Constants.getSnoozTime(app));
    }
}
