package com.torreren.workout.buttabs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the first run opens the plan choice, every later one the home screen.
 */
public class ActivitySplash extends AppCompatActivity {

    /**
     * Whether the user agreed to personalized ads; nothing asks for that consent, so it stays false.
     */
    public static boolean personalizedAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // The first run goes to the plan choice with FROM_FIRST, so that screen clears the flag
        // and opens the home screen.
        if (Constants.checkIsFirst(getApplicationContext())) {
            intent = new Intent(getApplicationContext(), ActivitySelectTrainingPlan.class);
            intent.putExtra(Constants.FROM_FIRST, true);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        // Finished so that Back from the next screen does not return to this screen.
        finish();
    }
}
