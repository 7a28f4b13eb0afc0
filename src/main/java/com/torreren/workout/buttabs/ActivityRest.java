/*
 * Shows one rest day of the selected plan and, when it is finished, writes a single history row
 * for it and returns home. onCreate applies the stored voice language before inflating the layout,
 * reads the day number from the SEND_DAY extra and takes the title from the selected plan. The
 * finish button opens DataManager, inserts the row, closes it and then goes through onBackPressed.
 * onBackPressed starts MainActivity and finishes this screen, so the back key also lands on the
 * home screen.
 */
package com.torreren.workout.buttabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A rest day of the selected plan. Finishing it records the day in history, which marks it done in the
 * day list and moves the current day on.
 */
public class ActivityRest extends AppCompatActivity {

    TextView tv_title, tv_day;
    Button btn_finish;
    int getDay;
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_rest);
        // Without the extra, the day defaults to 1.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        dataManager = new DataManager(getApplicationContext());
        tv_title = findViewById(R.id.tv_title);
        tv_day = findViewById(R.id.tv_day);
        btn_finish = findViewById(R.id.btn_finish);
        tv_title.setText(MainActivity.getModelTrainingById(Constants.getSelectedPlanType(getApplicationContext()), this).title);
        tv_day.setText(getResources().getString(R.string.day) + " " + getDay + " - " + getResources().getString(R.string.rest_day));
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.ENGLISH keeps the digits and the AM/PM marker in one form whatever
                // language setLanguage applied, so stored history strings look the same in every
                // language.
                String currDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                String startTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());
                dataManager.open();
                // Of the arguments here, only the start time, date, plan and day carry values; the
                // two zeros are passed for the rest.
                dataManager.inserthistory(0, startTime, 0, currDate, Constants.getSelectedPlanType(getApplicationContext()), getDay);
                dataManager.close();
                // Going through onBackPressed means the finish button and the back key end the
                // same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The home screen is started explicitly, so it shows even when this screen was not opened
        // from it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
