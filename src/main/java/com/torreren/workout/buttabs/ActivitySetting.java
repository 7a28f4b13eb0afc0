/*
 * Builds the settings screen from stored preferences and writes each change straight back through
 * Constants. onCreate applies the stored language and inflates the layout. It then calls init to
 * find the views and wire the toolbar, setTexts to show the current values and clickListeners to
 * attach the handlers. That order is required, because setTexts and clickListeners use the views
 * that init finds. After saving, the seconds dialogs call setTexts again, while the language
 * dialog recreates the activity instead. Personal info and reminders open their own screens, and
 * the reminder intent carries FROM_SETTING.
 */
package com.torreren.workout.buttabs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;

import java.util.List;
import java.util.Locale;

/**
 * Settings: voice language, countdown and rest seconds of the workout, coach tips, and the ways to
 * personal info and reminders.
 */
public class ActivitySetting extends AppCompatActivity {

    Toolbar toolbar;
    TextView tv_voice_language, tv_countdown_time, tv_rest_time, tv_personal_info, tv_reminder;
    Switch switch_coach_tips;

    /**
     * Applies a language to the app's resources and to the default locale, the same way
     * ActivityWorkout.setLanguage does; screens call it before setContentView.
     */
    public static void setLanguage(Activity activity, String languageCode, String countryCode) {
        Configuration config = activity.getApplicationContext().getResources().getConfiguration();
        Locale locale = new Locale(languageCode, countryCode);
        // Locale.setDefault also changes the JVM default, which later formatting without an
        // explicit locale follows, such as the history adapter's SimpleDateFormat.
        Locale.setDefault(locale);
        config.setLocale(locale);
        // Only strings resolved after this call use the new locale; text already on screen keeps
        // its language, which is why a language change recreates the screen.
        activity.getResources().updateConfiguration(config, activity.getApplicationContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_setting);
        init();
        setTexts();
        clickListeners();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was just installed as the action bar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts like the back key.
                onBackPressed();
            }
        });
        tv_voice_language = findViewById(R.id.tv_voice_language);
        tv_countdown_time = findViewById(R.id.tv_countdown_time);
        tv_rest_time = findViewById(R.id.tv_rest_time);
        tv_personal_info = findViewById(R.id.tv_personal_info);
        tv_reminder = findViewById(R.id.tv_reminder);
        switch_coach_tips = findViewById(R.id.switch_coach_tips);
    }

    private void setTexts() {
        // The language is looked up again from the stored position, not from onCreate's local, so
        // later calls to setTexts show current values.
        tv_voice_language.setText(getResources().getString(R.string.voice_language) + ": "
                + VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext())).languageName);
        // Both times appear as a bare number of seconds after the label.
        tv_countdown_time.setText(getResources().getString(R.string.countdown_time) + ": " + Constants.getCountDownTime(getApplicationContext()));
        tv_rest_time.setText(getResources().getString(R.string.rest_time) + ": " + Constants.getRestTime(getApplicationContext()));
        switch_coach_tips.setChecked(Constants.checkIsCoachTips(getApplicationContext()));
    }

    private void clickListeners() {
        tv_voice_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });
        tv_countdown_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondsDialog(true);
            }
        });
        tv_rest_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondsDialog(false);
            }
        });
        // Each toggle is saved at once; there is no separate save step.
        switch_coach_tips.setOnCheckedChangeListener((buttonView, isChecked) -> Constants.setIsCoachTips(getApplicationContext(), isChecked));
        tv_personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityPersonalInfo.class));
            }
        });
        tv_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityReminder.class);
                intent.putExtra(Constants.FROM_SETTING, true);
                startActivity(intent);
            }
        });
    }

    /**
     * The chosen position of VoiceLanguageData's list is stored; the screen is recreated so that it
     * shows in the new language.
     */
    private void showLanguageDialog() {
        List<ModelVoiceLanguage> languageList = VoiceLanguageData.getVoiceLanguageList();
        String[] names = new String[languageList.size()];
        for (int i = 0; i < languageList.size(); i++) {
            names[i] = languageList.get(i).languageName;
        }
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.voice_language))
                .setSingleChoiceItems(names, Constants.getSelectedVoicelang(getApplicationContext()), (dialog, which) -> {
                    Constants.setSelectedVoicelang(getApplicationContext(), which);
                    dialog.dismiss();
                    // recreate runs onCreate again, which applies the newly stored language before
                    // inflating, so every label on this screen switches.
                    recreate();
                })
                .show();
    }

    /**
     * Picks the seconds of the ready countdown (isCountDown) or of the rest between exercises.
     */
    private void showSecondsDialog(boolean isCountDown) {
        // The view is inflated with a null parent because the dialog supplies its own container
        // through setView.
        View picker = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = picker.findViewById(R.id.numberPicker);
        // The range is set before setValue, so the stored seconds are placed within 5 to 60.
        numberPicker.setMinValue(5);
        numberPicker.setMaxValue(60);
        numberPicker.setValue(isCountDown ? Constants.getCountDownTime(getApplicationContext()) : Constants.getRestTime(getApplicationContext()));
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(isCountDown ? R.string.countdown_time : R.string.rest_time))
                .setView(picker)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    // The lambda captures isCountDown, so one dialog method serves both settings.
                    if (isCountDown) {
                        Constants.setCountDownTime(getApplicationContext(), numberPicker.getValue());
                    } else {
                        Constants.setRestTime(getApplicationContext(), numberPicker.getValue());
                    }
                    // Refreshes the labels so the saved value shows without reopening the screen;
                    // Cancel has a null listener and changes nothing.
                    setTexts();
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }
}
