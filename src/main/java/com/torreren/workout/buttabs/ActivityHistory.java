/*
 * Shows the user's workout history as a list and as highlighted calendar dates. onCreate applies
 * the selected language, reads all history rows through DataManager, and then init sets up the
 * toolbar, the list and the calendar. setDatesLists reads a separate list of date strings, parses
 * each one as day/month/year, and marks the parsed days as selected on the calendar.
 */
package com.torreren.workout.buttabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Adapters.AdapterSubHistoryRec;
import com.torreren.workout.buttabs.Model.ModelHistory;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.Views.CalendarView;
import com.torreren.workout.buttabs.data.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityHistory extends AppCompatActivity {

    DataManager manager;
    List<ModelHistory> historyModelList;
    RecyclerView rec_main;
    AdapterSubHistoryRec historyRecAdapter;
    Toolbar toolbar;
    CalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModelVoiceLanguage modelSelectedVoicelang = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this,modelSelectedVoicelang.languageCode,modelSelectedVoicelang.countryCode);
        setContentView(R.layout.activity_history);

        // Uses the shared DataManager instance, opened and closed around each read.
        manager = DataManager.getInstance(getApplicationContext());
        historyModelList = new ArrayList<>();
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();
        calendarView = findViewById(R.id.calendarView);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back always opens ActivityReport instead of popping this screen.
        startActivity(new Intent(getApplicationContext(), ActivityReport.class));
    }

    private void init() {
        rec_main = findViewById(R.id.rec_main);
        calendarView.setHeaderColor(R.color.transparent);
        calendarView.setHeaderLabelColor(R.color.colorPrimary);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter and layout manager are set only when history exists, so with no rows the
        // list stays empty.
        if (historyModelList != null && historyModelList.size() > 0) {
            rec_main.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            historyRecAdapter = new AdapterSubHistoryRec(this, historyModelList);
            rec_main.setAdapter(historyRecAdapter);
        }



        // Returning false lets every touch event still reach the calendar's own handling.
        calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // With a null listener, tapping a day has no effect beyond the calendar's own behaviour.
        calendarView.setOnDayClickListener(null);

        setDatesLists();
    }


    public void setDatesLists() {
        manager.open();
        List<String> datesList = manager.getHistoryDatesList();
        manager.close();

        List<Calendar> calendarsList = new ArrayList<>();
        if (datesList != null && datesList.size() > 0) {
            for (int i = 0; i < datesList.size(); i++) {
                try {
                    Calendar c = Calendar.getInstance();
                    Log.e("date==", "" + datesList.get(i));


                    // Stored dates must have day first, then month, then a four-digit year,
                    // separated by slashes.
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

                    c.setTime(df.parse(datesList.get(i)));
                    calendarsList.add(c);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Selected dates are set only when the query returned at least one date.
            calendarView.setSelectedDates(calendarsList);
        }

        Log.e("calsize==",""+calendarsList.size());

    }

}
