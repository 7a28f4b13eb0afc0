/*
 * Lists the titles of MainActivity's plan list and stores the tapped plan's id as the selected
 * plan type. The titles are built in the same order as trainingPlanList, so a tapped adapter
 * position indexes that list directly. When FROM_FIRST is set, the first-run flag is cleared
 * before MainActivity starts, and in every case the screen finishes.
 */
package com.torreren.workout.buttabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.buttabs.Model.ModelTrainingPlan;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the three plans; the chosen one becomes the selected plan. On the first run (FROM_FIRST) the
 * home screen opens next, otherwise the screen returns to where it came from.
 */
public class ActivitySelectTrainingPlan extends AppCompatActivity {

    ListView list_plans;
    List<ModelTrainingPlan> trainingPlanList;
    boolean from_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this, modelVoiceLanguage.languageCode, modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_select_training_plan);
        // The flag defaults to false, so only an intent that sets it, as the launcher's first-run
        // intent does, takes the home-screen path.
        from_first = getIntent().getBooleanExtra(Constants.FROM_FIRST, false);
        trainingPlanList = MainActivity.getTrainingPlanList(this);
        List<String> titles = new ArrayList<>();
        for (ModelTrainingPlan plan : trainingPlanList) {
            titles.add(plan.title);
        }
        list_plans = findViewById(R.id.list_plans);
        list_plans.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list_plans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The plan's id is stored, not the list position, so the saved choice does not
                // depend on the order of the list.
                Constants.setSelectPlanType(getApplicationContext(), trainingPlanList.get(position).id);
                if (from_first) {
                    // The flag is cleared only once a plan is picked; leaving without a choice
                    // keeps it set, so ActivitySplash opens this screen again on the next launch.
                    Constants.setIsFirst(getApplicationContext(), false);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                finish();
            }
        });
    }
}
