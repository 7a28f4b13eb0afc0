/*
 * On each broadcast, loads the stored reminders and their times, then may post up to two
 * notifications. A stored snooze time equal to the current time posts one and is then cleared. A
 * reminder posts when its time equals the current time, it is switched on, and its repeat list
 * holds today's English weekday abbreviation. The two lists are read as parallel: an index found
 * in timeList is used to read reminderModels.
 */
package com.torreren.workout.buttabs.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torreren.workout.buttabs.ActivityReminder;
import com.torreren.workout.buttabs.Constants;
import com.torreren.workout.buttabs.Model.ReminderModel;
import com.torreren.workout.buttabs.data.DataManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";
    DataManager manager;

    List<ReminderModel> reminderModels = new ArrayList<>();
    List<String> timeList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        manager = DataManager.getInstance(context);
        // Both lists are read between open and close.
        manager.open();
        reminderModels = manager.getReminderData();
        timeList = manager.getReminderTimeList();
        manager.close();
        if(Constants.getSnoozTime(context) != null) {
            Calendar calendar = Calendar.getInstance();
            String time = Constants.getSnoozTime(context);
            String checkTime = Constants.format24Hour.format(calendar.getTime());
            if(checkTime.equals(time)) {
                // Clearing the snooze time stops it from firing again on a later broadcast.
                Constants.setSnoozTime(context, null);
                NotificationScheduler.showNotification(context, ActivityReminder.DAILY_REMINDER_REQUEST_CODE, " ");
            }
        }

        Calendar calNewTime = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        Calendar cal = Calendar.getInstance();
        String time = ActivityReminder.simpleTimeFormat.format(cal.getTime());
        String reminders = new Gson().toJson(reminderModels);

        // Locale.ENGLISH keeps this device-independent, e.g. a Monday gives "Mon", matching the
        // stored repeat entries.
        String date = new SimpleDateFormat("E", Locale.ENGLISH).format(cal.getTime());

        if(timeList.contains(time)) {
            // indexOf returns the first match, so when two reminders share a time only the first
            // is checked.
            int index = timeList.indexOf(time);
            if(reminderModels.get(index).ison.equals("1")) {
                // repeat is stored as a JSON array string.
                List<String> repeats = new Gson().fromJson(reminderModels.get(index).repeat, ArrayList.class);
                if(repeats.contains(date)) {
                    NotificationScheduler.showNotification(context, reminderModels.get(index).id, time);
                }
            }
        }

    }

    /**
     * Maps each of seven fixed strings to an English weekday abbreviation; any other input is
     * returned unchanged.
     */
    public String convertToEng(String day) {
        if(day.equals("ראש")) {
            day = "Sun";
        }
        if(day.equals("שני")) {
            day = "Mon";
        }
        if(day.equals("שלי")) {
            day = "Tue";
        }
        if(day.equals("רבי")) {
            day = "Wed";
        }
        if(day.equals("חמי")) {
            day = "Thu";
        }
        if(day.equals("שיש")) {
            day = "Fri";
        }
        if(day.equals("שבת")) {
            day = "Sat";
        }
        return day;
    }

}
