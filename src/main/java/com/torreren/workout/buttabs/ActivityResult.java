/*
 * Shows the summary after a workout: a completion title chosen from a day code, plus the calories
 * and duration passed as intent extras. onCreate applies the saved voice language before inflating
 * the layout, reads the extras, and binds views and shows a rating dialog in init. It then formats
 * the values and wires the buttons. The save button and the back key both return to the main
 * screen through back(), and share hands off to Constants.shareApp.
 */
package com.torreren.workout.buttabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.concurrent.TimeUnit;

public class ActivityResult extends AppCompatActivity {

int getDays;
float getKcal;
int getDuration;


TextView tv_complete_day, tv_kcal,tv_duration,btn_save;
    RelativeLayout btn_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(getApplicationContext()));
        ModelVoiceLanguage modv1 = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityResult.this, modv1.languageCode,modv1.countryCode);
        setContentView(R.layout.activity_result);
        // Missing extras fall back to day 1, 0 kcal and 0 ms duration.
        getDays=getIntent().getIntExtra(Constants.SEND_DAY,1);
        // The calories arrive as an int and are widened to float, so the label shows a decimal,
        // such as 12.0.
        getKcal=getIntent().getIntExtra(Constants.SEND_KCAL,0);
        getDuration=getIntent().getIntExtra(Constants.SEND_DURATION,0);

        init();

        // The millisecond duration is split into whole minutes and the seconds left over: 125000
        // ms gives 2 minutes and 125 - 120 = 5 seconds, and each part passes through
        // placeZeroIfNeede before being joined with a colon.
        int mints =(int) TimeUnit.MILLISECONDS.toMinutes(getDuration);
        int secs =  (int) (TimeUnit.MILLISECONDS.toSeconds(getDuration) -
                        TimeUnit.MINUTES.toSeconds(mints));
        String strmins = Constants.placeZeroIfNeede(mints);
        String strsecs =  Constants.placeZeroIfNeede(secs);
        tv_duration.setText(strmins+":"+strsecs);
        tv_kcal.setText(String.valueOf(getKcal));
        // Day code 2 picks the rock-hard title and 3 picks the six-pack title; anything else,
        // including the default 1, picks the lose-belly-fat title.
        if(getDays==2){
        tv_complete_day.setText(getResources().getString(R.string.rock_hard_abs)+"!");}
        else if(getDays==3){
        tv_complete_day.setText(getResources().getString(R.string.six_pack_abs)+"!");
        }
        else
        {
         tv_complete_day.setText(getResources().getString(R.string.lose_belly_fat)+"!");
        }
        setClickListeners();

    }

    private void sendFeedback() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, R.string.mail_feedback_email);
        email.putExtra(Intent.EXTRA_CC, "");
        try {
            PackageInfo info = ActivityResult.this.getPackageManager().getPackageInfo(ActivityResult.this.getPackageName(), 0);
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Workout");
            email.putExtra(Intent.EXTRA_TEXT, "\n" +
                    "\n----------------------------------" +
                    "\n Device OS: Android " +
                    "\n Device OS version: " + Build.VERSION.RELEASE +
                    "\n App Version: " + info.versionName +
                    "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL +
                    "\n Device Manufacturer: " + Build.MANUFACTURER);
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
        } catch (Exception e) {
            Log.d("OpenFeedback", e.getMessage());
        }

    }
    private void setClickListeners() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is left to Constants.shareApp, which gets this activity as its context.
                Constants.shareApp(ActivityResult.this);
            }
        });
    }

    /**
     * Starts the main screen and finishes this one, which is also what the back button does.
     */
    public void back() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
    private void setbgandcolor(Context context, TextView first, TextView second) {
        first.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_rect));
        second.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));

    }


    private void init() {
        tv_complete_day = findViewById(R.id.tv_complete_day);
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_duration = findViewById(R.id.tv_duration);
        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);

        // The rating dialog is built and shown on every pass through init, and so on every
        // creation of this screen. threshold(3) and session(1) are handed to the rating library,
        // which uses them to decide when the dialog appears and which ratings lead to the feedback
        // form.
        new RatingDialog.Builder(this)
                .threshold(3)
                .session(1)
                .title(getResources().getString(R.string.review_expirience))
                .positiveButtonText(getResources().getString(R.string.review_notnow))
                .negativeButtonText(getResources().getString(R.string.review_dontshow))
                .formTitle(getResources().getString(R.string.review_feedback))
                .formHint(getResources().getString(R.string.review_improve))
                .formSubmitText(getResources().getString(R.string.review_send))
                .formCancelText(getResources().getString(R.string.review_cancel))
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                }).build()
                .show();

    }
}
