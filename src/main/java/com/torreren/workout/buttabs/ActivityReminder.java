/*
 * Lists the saved reminders and holds static helpers that schedule alarms delivered to a broadcast
 * receiver. onCreate applies the chosen voice language, reads the reminder list from DataManager,
 * and then init wires up the toolbar, the RecyclerView with its adapter, and the add button. The
 * adapter calls back into onDoDelete, which removes the database row and recreates the activity so
 * the list is read again. setReminder sets a repeating daily alarm at a given time, Remind fires a
 * one-off broadcast carrying a title and message, and setNotification sets up an elapsed-time
 * repeating alarm once.
 */
package com.torreren.workout.buttabs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Adapters.AdapterReminder;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.Model.ReminderModel;
import com.torreren.workout.buttabs.Receiver.AlarmReceiver;
import com.torreren.workout.buttabs.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivityReminder extends AppCompatActivity implements AdapterReminder.deleteinter {

    Toolbar toolbar;
    ImageView btn_add;
    RecyclerView rec_remind;
    AdapterReminder reminderadpter;
    List<ReminderModel> reminderModelList = new ArrayList<>();
    DataManager manager;
    public String cb;
    /**
     * Request code for the PendingIntents built in both setReminder and Remind.
     */
    public static int DAILY_REMINDER_REQUEST_CODE = 111;

    String time = null;
    public static String TIME_FORMAT = "hh:mm a";
    /**
     * hh gives a 12-hour clock with an AM/PM marker, and Locale.ENGLISH keeps those markers in
     * English whatever the device locale.
     */
    public static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH);
    /**
     * Set from the launching intent, this flag decides which screen onBackPressed opens.
     */
    boolean from_setting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modv1 = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        // The language is applied before setContentView, so the inflated layout picks up strings
        // for the chosen locale.
        ActivitySetting.setLanguage(ActivityReminder.this, modv1.languageCode,modv1.countryCode);
        setContentView(R.layout.activity_reminder);
        from_setting = getIntent().getBooleanExtra(Constants.FROM_SETTING,false);
        manager = DataManager.getInstance(getApplicationContext());
        // The database is opened only for the read and closed right after, so the list holds a
        // snapshot taken at creation time.
        manager.open();
         reminderModelList = manager.getReminderData();
        manager.close();
        Log.e("timelist===","=="+reminderModelList.size());

        init();
        setTitle(getResources().getString(R.string.reminder));


    }




    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rec_remind= findViewById(R.id.rec_remind);
        btn_add = findViewById(R.id.btn_add);
        rec_remind.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false) );
        // The adapter is given the list loaded in onCreate, so init has to run after that load.
        reminderadpter= new AdapterReminder(reminderModelList,getApplicationContext());
        rec_remind.setAdapter(reminderadpter);
        // Registers this activity as the delete callback, so a delete in a row reaches onDoDelete.
        reminderadpter.setInteface(this);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),ActivityAddReminder.class);
                        startActivity(intent);
            }
        });
    }

    /**
     * The repeating alarm and the enabled receiver are set up only when no PendingIntent for
     * AlarmReceiver exists yet.
     */
    public void setNotification(){
        Intent intent = new Intent(this, AlarmReceiver.class);
        if (PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The alarm first fires right away and then repeats every NOTIFY_TIMER milliseconds of
            // elapsed time; ELAPSED_REALTIME alarms do not wake a sleeping device.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), Constants.NOTIFY_TIMER, pi);
            ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
    /**
     * Moves the current date to the given weekday and time, pushes it one day forward if that
     * moment has passed, enables the receiver component, and sets a wake-up alarm repeating about
     * every 24 hours. Called on a Wednesday at 10:00 with Wednesday, 9 and 0, the time is already
     * past, so the first alarm is Thursday at 9:00.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min, int day) {
        Calendar calendar = Calendar.getInstance();
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.DAY_OF_WEEK, day);
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        if (setcalendar.before(calendar))
            setcalendar.add(Calendar.DATE, 1);
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        // The receiver is switched on so it can get the broadcast; DONT_KILL_APP keeps the running
        // process alive during the change.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    /**
     * Schedules a single RTC alarm at the current time, delivering the title and message as extras
     * to AlarmReceiver; RTC alarms do not wake a sleeping device.
     */
    public static void Remind(String title, String message, Context c) {
        Log.e("set==","true");
        Intent resultIntent = new Intent(c, AlarmReceiver.class);
        resultIntent.putExtra("message",message);
        resultIntent.putExtra("title",title);
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(c, DAILY_REMINDER_REQUEST_CODE,resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC,   Calendar.getInstance().getTimeInMillis(), resultPendingIntent);
    }
    @Override
    public void onBackPressed() {
// Goes back to the screen that opened this one, settings or the main screen, and finishes this
// activity.
if(from_setting)
{
    startActivity(new Intent(getApplicationContext(), ActivitySetting.class));

}else {
    startActivity(new Intent(getApplicationContext(),MainActivity.class));

}
        finish();
    }

    /**
     * After the row is deleted, recreate reruns onCreate, which reloads the list from the database
     * and rebuilds the adapter.
     */
    @Override
    public void onDoDelete(int id) {
        manager.open();
        manager.deleteReminder(id);
        manager.close();
        recreate();
    }
}
