/*
 * Runs one day's workout for the selected plan. It loads that day's exercises from DataManager,
 * shows a ready countdown, then steps through the exercises with a rest screen between them, and
 * at the end saves history and opens ActivityResult. Three CountDownTimers drive the phases:
 * countDownTimer for the ready countdown, progress_timer for timed exercises and skiptimer for
 * rest. The flags isCountDown, isHorizTimer and isSkiptimer, together with count_down_pause,
 * pause_length and resumeSkip, record which timer was running and how many seconds it had left, so
 * that pause, the exit dialog and onPause/onResume can restart it. pos is the shared index into
 * exerciseList, and exerciseDetail is reloaded from DataManager whenever the exercise at pos is
 * shown.
 */
package com.torreren.workout.buttabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torreren.workout.buttabs.Model.ModelExercise;
import com.torreren.workout.buttabs.Model.ModelExerciseDetail;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.data.DataManager;
import com.bumptech.glide.Glide;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnInitListener so that the TextToSpeech built in onCreate and onResume calls back
 * onInit, where the voice language is applied.
 */
public class ActivityWorkout extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ImageView btnResume;
    VideoView videoViewimg;
    TextView tvExercisePos;
    ImageView btnCountComplete;
    TextView tvNext;
    TextView tv_ready_exercise;
    FrameLayout layoutTimer;
    ImageView btn_speak;
    SegmentedProgressBar segment_progress;
    /**
     * Rows for the selected plan and day. pos indexes this list, and setNextExerciseData treats
     * its last index as the end of the workout.
     */
    List<ModelExercise> exerciseList;

    //ready
    LinearLayout layout_main;
    LinearLayout layout_ready;
    LinearLayout layout_ready_img;
    CircularProgressBar progressbar_ready;
    TextView tv_ready_progress, btn_ready_skip, tvSkipExercise;
    ImageView btn_back;

    //main
    LinearLayout layout_bottom;
    LinearLayout layout_bottom_exercise;
    TextView tv_timer;
    ImageView btn_prev;
    TextView btn_pause;
    ImageView btn_done;
    ImageView btn_next;

    //skip
    LinearLayout layout_skip;
    /**
     * Shows the rest seconds left. setSkipTimer sets its maximum to the full rest length.
     */
    CircularProgressIndicator progressBar_skip;
    TextView btn_skip_timer;
    LinearLayout layout_skip_dialog;
    TextView tv_exercise_next;
    TextView tv_skip_name;
    TextView tv_skip_duration;
    VideoView img_skip;

    //dialog
    LinearLayout layout_dialog;
    ImageView btn_dialog_close;
    Button btn_dialog_video;
    ImageView img_dialog_main;
    TextView tv_dialog_title;
    TextView tv_dialog_des;

    //pause
    RelativeLayout layout_pause;
    ImageView iv_back;
    ImageView iv_preview;
    TextView tv_exercise_name;
    TextView tv_exercise;
    TextView tv_restart;
    TextView tv_resume;
    TextView tv_quit;

    /**
     * count_down_val is the ready countdown length in seconds, read in init. rest_val is the rest
     * length from settings. activity_time is milliseconds counted by the handler in onResume. pos
     * is the current index. mm is the full length in seconds of the current timed exercise. skip
     * is the rest seconds left. pause is incremented on every exercise-timer tick.
     */
    int count_down_val = 0,rest_val = 0,activity_time = 0,pos = 0,mm=0,skip=0,pause=0;
    /**
     * isSkiptimer is set while the rest timer ticks and isHorizTimer while the exercise timer
     * ticks. Together with isCountDown they tell the resume paths which timer to restart.
     */
    boolean  isSkiptimer = false,isHorizTimer=false;
    /**
     * Rest seconds left at the last rest tick. The exit dialog's Continue and onResume restart the
     * rest timer from this value.
     */
    int resumeSkip=0;
    /**
     * Exercise seconds left at the last progress tick. setExerciseData resets it to 0. Resume, the
     * back arrow on the pause overlay and closing the detail panel restart the exercise timer from
     * it.
     */
    int pause_length = 0;
    /**
     * Each timer is cancelled before its field is replaced, so at most one instance of each kind
     * ticks at a time.
     */
    CountDownTimer countDownTimer, progress_timer, skiptimer;
    /**
     * Drives the one-second activity_time counter. It is rebuilt in onResume and cleared in
     * onPause.
     */
    Handler handler;
    DataManager dataManager;
    ModelExerciseDetail exerciseDetail;
    String videoId="Z0bRiVhnO8Q";
    Animation animation_slide_in, animation_slide_out;
    TextToSpeech textToSpeech;
    /**
     * Day number from the launching intent, defaulting to 1. It selects the exercises, tags the
     * completion history and is passed on to the next screen.
     */
    int getDay;
    /**
     * True while the ready countdown ticks. It stays set while that countdown is paused, so
     * Resume, Continue and onResume restart the countdown rather than an exercise timer.
     */
    boolean isCountDown = false;
    /**
     * Plays the whistle when rest ends.
     */
    MediaPlayer mMediaPlayer=null;
    /**
     * Plays the done sound for the done button. Any earlier instance is stopped and released
     * before a new one is created.
     */
    MediaPlayer dMediaPlayer=null;
    /**
     * Plays the done sound when an exercise timer runs out. It is released before being replaced,
     * in the same way as dMediaPlayer.
     */
    MediaPlayer d2MediaPlayer=null;

    //dialog
    AlertDialog alertDialog = null;
    /**
     * Wall-clock start of the session in "h:mm a" form (for example "6:05 PM"), stored with the
     * workout history at the end.
     */
    String startTime;
    InterstitialAd mInterstitialAd;
    /**
     * Counts presses of the done button. Only the second press tries to show the interstitial.
     */
    int loadcheck=0;
    /**
     * Ready-countdown seconds left at the last tick, used to resume that countdown.
     */
    int count_down_pause;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the inflated layout and later getString
        // calls use the chosen voice language.
        ModelVoiceLanguage modelVoiceLanguage = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        setLanguage(modelVoiceLanguage.languageCode,modelVoiceLanguage.countryCode);
        setContentView(R.layout.activity_workout);
        // Day defaults to 1 and the starting index to 0 when the extras are missing.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        exerciseList = new ArrayList<>();
        dataManager = DataManager.getInstance(getApplicationContext());
        // Each query is wrapped in open/close; the same pattern is repeated wherever the database
        // is read below.
        dataManager.open();
        exerciseList = dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        dataManager.close();
        init();
        if(Constants.checkIsMute(getApplicationContext())){
            btn_speak.setImageResource(R.drawable.ic_volume_off_black_24dp);
        }else{
            btn_speak.setImageResource(R.drawable.ic_sound_round);
        }
        animation_slide_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        animation_slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
        // One progress segment per exercise. exerciseDetail must be loaded here because
        // setCountDownTimer below reads its name.
        if (exerciseList != null && exerciseList.size() > 0) {
            segment_progress.setSegmentCount(exerciseList.size());
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id,getApplicationContext());
            dataManager.close();
        }
        startTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());
        setExerciseTitle(tv_ready_exercise);
        setExerciseVideo( videoViewimg);
        // count_down_val was filled in by init, so init has to run before this call.
        setCountDownTimer(count_down_val);
        // Shows pos+1 over the list size. For example, starting at pos 2 of 8 exercises shows 3/8.
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (pos+1) + "/" + exerciseList.size());
        clickListeners();
        // Exercises before the starting index count as done, so the bar starts with pos segments
        // filled.
        segment_progress.setCompletedSegments(pos);

        // The personalization choice is read from ActivitySplash and applied to both ad formats.
        if (ActivitySplash.personalizedAds)
        {
            initializeBannerAds(true);
            initializeInterstialAds(true);
        }
        else
        {
            initializeBannerAds(false);
            initializeInterstialAds(false);
        }
    }

    /**
     * Loads the banner. When ads must not be personalized, the request carries the "npa"="1" extra
     * through AdMobAdapter.
     */
    private void initializeBannerAds(boolean isPersonalized) {
        AdRequest adRequest;
        if (isPersonalized)
        {
            adRequest = new AdRequest.Builder().build();
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates the interstitial for this screen with the ad unit from resources and starts loading
     * it, using the same personalization rule as the banner.
     */
    private void initializeInterstialAds(boolean isPersonalized) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
        AdRequest adRequest;

        if (isPersonalized)
        {
            adRequest = new AdRequest.Builder().build();
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        mInterstitialAd.loadAd(adRequest);

        // When the done button shows this ad, the workout advances here, after the ad is closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                setNextExerciseData();
            }
        });
    }

    /**
     * Resolves the raw resource named by exercise_img, or R.raw.video when that name is empty, and
     * plays it without controls on the R.id.videoViewimg view. Nothing happens when exerciseDetail
     * is null.
     */
    private void setExerciseVideo(VideoView exerciseVideo) {
        VideoView  videoViewimg= findViewById(R.id.videoViewimg);
        if(exerciseDetail !=null)
        {
            if(!TextUtils.isEmpty(exerciseDetail.exercise_img))
            {
                int id = getResources().getIdentifier(exerciseDetail.exercise_img,"raw",getPackageName());
                videoViewimg.setVideoPath("android.resource://" + getPackageName() + "/" +id);
            }
            else {
                videoViewimg.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
            }

            videoViewimg.setMediaController(null);
            videoViewimg.start();

            // Restarting the player on completion makes the clip loop.
            videoViewimg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mMediaPlayer) {
                    mMediaPlayer.start();
                }
            });
        }
    }

    /**
     * Sets the JVM default locale and the resource configuration. onInit later reads
     * Locale.getDefault(), so the spoken language follows this choice too.
     */
    public void setLanguage(String LanguageCode,String contryCode) {

        Configuration config = getApplicationContext().getResources().getConfiguration();
        Locale locale = new Locale(LanguageCode,contryCode);
        Locale.setDefault(locale);
        config.setLocale(locale);
        getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());

    }

    /**
     * Starts the ready countdown for the given number of seconds and shows the current exercise as
     * "next". When it ends, it moves into the exercise through the ready-skip button.
     */
    private void setCountDownTimer(int second) {
        tvNext.setText(getResources().getString(R.string.next) + " : " + exerciseDetail.exercise_name);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The maximum stays count_down_val even when resuming with fewer seconds. Resuming 4 of 10
        // seconds therefore starts the ring partly filled instead of full.
        progressbar_ready.setProgressMax(count_down_val);

        countDownTimer = new CountDownTimer(second * 1000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDown = true;
                // Integer division truncates, so 2500 ms left gives 2. This value is what a resume
                // restarts from.
                count_down_pause = (int) (millisUntilFinished / 1000);
                Log.e("progress===",(int) (millisUntilFinished / 1000) +"==="+millisUntilFinished);
                progressbar_ready.setProgress((int) (millisUntilFinished / 1000));
                String seconds_left = String.valueOf((int) (millisUntilFinished / 1000));
                // Speaks 3, 2 and 1. speak uses QUEUE_FLUSH, so each number cuts off any utterance
                // still playing.
                if ((int) (millisUntilFinished / 1000) <= 3 && (int) (millisUntilFinished / 1000) > 0){
                    speak(seconds_left);
                }
                if ((int) (millisUntilFinished / 1000) > 0) {
                    tv_ready_progress.setText(seconds_left);
                }
            }

            // Hides the pause button and timer, then runs performReadySkip through the button's
            // click listener.
            public void onFinish() {
                btn_pause.setVisibility(View.GONE);
                layoutTimer.setVisibility(View.GONE);
                btn_ready_skip.performClick();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTTs();
    }

    /**
     * stop ends the current utterance, and shutdown frees the engine. A shut-down instance cannot
     * be reused, which is why onResume builds a new one.
     */
    void stopTTs(){
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Leaves the ready phase and starts the exercise at pos. activity_time is reset here, so the
     * duration reported at the end counts from the first exercise, not from the ready countdown.
     */
    public  void performReadySkip(){
        btn_pause.setVisibility(View.VISIBLE);
        isCountDown = false;
        activity_time = 0;
        hideReadyView();
        setExerciseData(pos);
    }

    /**
     * Wires every button. Several of them reuse the same entry points: performReadySkip,
     * setNextExerciseData, setExerciseData and setSkip.
     */
    private void clickListeners() {

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performReadySkip();
            }
        });

        // Ends the ready phase early, like the ready-skip button, and hides itself.
        btnCountComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCountComplete.setVisibility(View.GONE);
                performReadySkip();
            }
        });



        // Advancing this way also records the current exercise as complete.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextExerciseData();
            }
        });

        // Same path as btn_next: the skipped exercise is recorded as complete and the rest screen
        // follows.
        tvSkipExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setNextExerciseData();
            }
        });

        // Plays the done sound, then advances. On the second press, if the interstitial has
        // loaded, the advance is left to the ad's close listener.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dMediaPlayer !=null)
                {
                    if(dMediaPlayer.isPlaying())
                    {
                        dMediaPlayer.stop();
                    }
                    dMediaPlayer.release();
                }
                dMediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_done);

                dMediaPlayer.start();
                // Worked case: the first press gives loadcheck 1 and advances directly. The second
                // gives 2 and shows the ad if loaded. The third and later presses give 3 or more
                // and advance directly.
                loadcheck++;

                if(loadcheck==2) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        setNextExerciseData();
                    }
                }
                else {
                    setNextExerciseData();
                }
            }
        });

        // Steps back one exercise without rest, history or segment changes; at index 0 nothing
        // happens.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos > 0) {
                    pos--;
                    setExerciseData(pos);
                }
            }
        });

        // Ends rest early and starts the exercise at pos, which setNextExerciseData has already
        // advanced.
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skiptimer != null) {
                    skiptimer.cancel();
                    setExerciseData(pos);
                }
            }
        });


        // Pausing opens the skip layout in pause mode, which cancels the running timers and shows
        // Resume.
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSkip(true);
            }
        });

        // A paused ready countdown resumes from count_down_pause. A timed exercise restarts from
        // its full length mm, for example 90 seconds for "1:30", not from where it stopped.
        tv_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                }
                else {
                    setProgressTimer(mm);
                }
            }
        });

        // Restarts the ready countdown if it was paused, otherwise the exercise timer from
        // pause_length.
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);

                if (isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
                } else {
                    setProgressTimer(pause_length);
                }

            }
        });

        // Opens the exit dialog, which cancels every timer first.
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_resume.performClick();
                showExitDialog();
            }
        });

        // Closes the pause overlay and continues the exercise timer from the seconds left.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPauseDialog();
                setProgressTimer(pause_length);

            }
        });

        // Flips the stored mute setting and its icon. speak and startPlayer read this setting on
        // every call.
        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.checkIsMute(getApplicationContext()))
                {
                    btn_speak.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    Constants.setIsMute(getApplicationContext(),false);
                }
                else {
                    Constants.setIsMute(getApplicationContext(),true);
                    btn_speak.setImageResource(R.drawable.ic_volume_off_black_24dp);
                }
            }
        });

        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDetailDialog();
            }
        });
    }

    /**
     * Speaks only when sound is not muted and coach tips are on. QUEUE_FLUSH drops any queued or
     * playing utterance, and a failing call is logged rather than thrown.
     */
    public void speak(String str) {
        if (!Constants.checkIsMute(getApplicationContext()) && Constants.checkIsCoachTips(getApplicationContext())) {
            if (textToSpeech != null) {
                try {
                    textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * If an exercise timer was running when the panel opened, isHorizTimer is still set, so
     * closing the panel restarts it from pause_length.
     */
    public void dismissDetailDialog() {
        if(isHorizTimer)
        {
            setProgressTimer(pause_length);
        }
        layout_dialog.startAnimation(animation_slide_out);
        layout_dialog.setVisibility(View.GONE);
    }

    /**
     * Cancels the exercise timer while the panel is open and reloads the details for pos. isVideo
     * shows the preview image and the video button, while false shows text only.
     */
    private void showDetailDialog(boolean isVideo) {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        layout_dialog.setVisibility(View.VISIBLE);
        layout_dialog.startAnimation(animation_slide_in);
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id,getApplicationContext());
        dataManager.close();
        // dismissDetailDialog restarts the timer and showDetailDialog immediately cancels it
        // again, so the timer stays stopped while the text-only panel opens.
        btn_dialog_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDetailDialog();
                showDetailDialog(false);
            }
        });

        if (isVideo) {
            img_dialog_main.setVisibility(View.VISIBLE);
            setExerciseImage(img_dialog_main);
            btn_dialog_video.setVisibility(View.VISIBLE);
        } else {
            img_dialog_main.setVisibility(View.GONE);
            btn_dialog_video.setVisibility(View.GONE);
        }
        setExerciseTitle(tv_dialog_title);
        if (!TextUtils.isEmpty(exerciseDetail.exercise_detail)) {
            tv_dialog_des.setText(exerciseDetail.exercise_detail);
        }

    }

    /**
     * Back is ignored while the detail panel is visible. On the pause overlay it acts like that
     * overlay's back arrow, and elsewhere it opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (layout_dialog.getVisibility() != View.VISIBLE) {
            if (layout_pause.getVisibility() == View.VISIBLE) {
                iv_back.performClick();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Leaves the view unchanged when there is no detail or the name is empty.
     */
    private void setExerciseTitle(TextView exercise_title) {

        if(exerciseDetail !=null)
        {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_name)) {
                exercise_title.setText(exerciseDetail.exercise_name);
            }
        }
    }

    /**
     * On the last exercise there is no next row, so the current exercise's own name is shown.
     */
    public void setNextTitle() {
        String next_exercise = exerciseDetail.exercise_name;
        if (pos < exerciseList.size() - 1) {
            dataManager.open();
            ModelExerciseDetail exerciseDetail2 = dataManager.getExerciseById(exerciseList.get(pos + 1).exercise_id, getApplicationContext());
            dataManager.close();
            next_exercise = exerciseDetail2.exercise_name;
        }
        tvNext.setText(getResources().getString(R.string.next) + " : " + next_exercise);
    }

    /**
     * Falls back to Constants.DEFAULT_VIDEO_NAME, resolves it as a raw resource id and loads it
     * into the view through Glide as a bitmap.
     */
    private void setExerciseImage(ImageView exercise_img) {
        String media_path = Constants.DEFAULT_VIDEO_NAME;
        if (exerciseDetail != null) {
            if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
                media_path = exerciseDetail.exercise_img;
            }
            int id = getResources().getIdentifier(media_path, "raw", getPackageName());
            Glide.with(getApplicationContext()).asBitmap().load(id).into(exercise_img);
        }
    }

    /**
     * Cancels all three timers before showing the dialog, so nothing ticks while the user decides.
     */
    public void showExitDialog() {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWorkout.this);
        LayoutInflater inflater = LayoutInflater.from(ActivityWorkout.this);
        final View view = inflater.inflate(R.layout.dialog_exercise_exit, null);
        builder.setView(view);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_continue = view.findViewById(R.id.btn_continue);
        TextView tv_quit = view.findViewById(R.id.btn_quit);
        TextView tv_snooze = view.findViewById(R.id.btn_snooze);
        // Kept in a field so that onResume can tell whether the dialog is still showing and leave
        // the timers alone.
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // Not cancelable by back or outside touch; only the dialog's own buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        AlertDialog finalAlertDialog = alertDialog;
        // Closing just dismisses. The timers stay cancelled until something else restarts them.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
                isHorizTimer =false;
                backIntent();
            }
        });

        // Checked in order: exercise timer, then rest, then ready countdown. A running exercise
        // timer is not restarted directly; pressing pause opens the pause screen, whose Resume
        // continues from pause_length. All flags are cleared afterwards.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isHorizTimer)
                {
                    btn_pause.performClick();
                }
                else if (isSkiptimer) {
                    setSkipTimer(resumeSkip);
                }
                else if (isCountDown) {
                    setCountDownTimer(count_down_pause);
                }

                isCountDown = false;
                isSkiptimer =false;
                isHorizTimer =false;
                finalAlertDialog.dismiss();
            }
        });

        // Stores a snooze time 24 hours and 30 minutes ahead, formatted by Constants.format24Hour,
        // then leaves. For example, 18:00 today becomes 18:30 tomorrow.
        tv_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHorizTimer =false;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, 24);
                calendar.add(Calendar.MINUTE, 30);
                String realTime = Constants.format24Hour.format(calendar.getTime());
                Constants.setSnoozTime(getApplicationContext(), realTime);
                finalAlertDialog.dismiss();
                backIntent();
            }
        });
    }

    /**
     * Cancels the exercise and rest timers and releases the speech engine when the screen is no
     * longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        stopTTs();
    }

    /**
     * Returns to the exercise list for the same day and finishes this screen.
     */
    void backIntent() {
            Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
            intent.putExtra(Constants.SEND_DAY, getDay);
            startActivity(intent);
            finish();
    }


    /**
     * Shows the exercise at position. It resets the phase flags and overlays, then branches on the
     * duration string. Durations containing "x" are rep counts finished with the done button; the
     * others are timed and start progress_timer. A spoken cue is built from the start string, the
     * amount and the exercise name.
     */
    private void setExerciseData(int position) {
        tvExercisePos.setText(getResources().getString(R.string.exercise) + " " + (position + 1) + "/" + exerciseList.size());
        StringBuilder voice_text = new StringBuilder();
        voice_text.append(getResources().getString(R.string.start_exercise));

        if (progress_timer != null) {
            progress_timer.cancel();
        }
        isCountDown = false;
        isSkiptimer =false;
        isHorizTimer =false;
        pause_length=0;
        layout_bottom_exercise.setVisibility(View.VISIBLE);
        if (layout_skip.getVisibility() == View.VISIBLE) {
            layout_skip.setVisibility(View.GONE);
        }
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            layout_dialog.setVisibility(View.GONE);
        }
        if (layout_main.getVisibility() == View.GONE) {
            layout_main.setVisibility(View.VISIBLE);
        }

        // The detail is reloaded only when position is in range. The list lookups below assume it
        // is.
        if (position < exerciseList.size()) {
            dataManager.open();
            exerciseDetail = dataManager.getExerciseById(exerciseList.get(position).exercise_id,getApplicationContext());
            dataManager.close();
        }
        setExerciseVideo( videoViewimg);
        // Rep-based exercise: the text is shown as is, and the spoken amount has the "x" removed.
        if (!TextUtils.isEmpty(exerciseList.get(position).duration) && exerciseList.get(position).duration.contains("x")) {
            layoutTimer.setVisibility(View.GONE);
            tv_timer.setVisibility(View.VISIBLE);
            voice_text.append(exerciseList.get(position).duration.replace("x", ""));
            tv_timer.setText(exerciseList.get(position).duration);
            btn_done.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
        } else {
            tv_timer.setVisibility(View.GONE);
            layoutTimer.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);
            // Timed durations are "m:ss" or plain seconds. "1:30" gives 1*60+30 = 90, and "45"
            // gives 45. Any other text makes parseInt throw NumberFormatException.
            String myString = exerciseList.get(position).duration;
            if(myString.contains(":"))
            {
                String[] strUnit = myString.split(":");
                mm = Integer.parseInt(strUnit[0]) * 60 + Integer.parseInt(strUnit[1]);
            }
            else {
                mm = Integer.parseInt(myString);
            }
            voice_text.append(mm + getResources().getString(R.string.second));
            setProgressTimer(mm);
        }
        // Appended to the rep count or seconds already in voice_text, so the cue names the
        // exercise last.
        voice_text.append(exerciseDetail.exercise_name);
        speak(voice_text.toString());
        // setNextTitle reads exerciseDetail, so it must run after the detail for position is
        // loaded.
        setNextTitle();
        setExerciseTitle(tv_exercise);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Stops speech, moves a running exercise timer into the pause screen, and cancels all timers
     * and the activity_time ticker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTTs();
        // setSkip(true) clears isHorizTimer, so onResume does not restart this timer; the user
        // resumes from the pause screen instead.
        if(isHorizTimer)
        {
            btn_pause.performClick();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (skiptimer != null) {
            skiptimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Restarts both videos, rebuilds the speech engine shut down in onPause, and, when the exit
     * dialog is not showing, restarts whichever timer its flag still marks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        if(videoViewimg !=null)
        {
            videoViewimg.start();
        }

        if(img_skip !=null)
        {
            img_skip.start();
        }


        // The check only tells whether an engine existed; a new one is needed because onPause shut
        // the old one down.
        if(textToSpeech !=null){
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }
        Log.e("horiz===","--"+isCountDown+"--"+isHorizTimer);
        // Flags are checked in order: ready countdown, exercise timer, rest. After onPause the
        // exercise flag is already cleared, so in that case the pause screen stays up.
        if (alertDialog==null||!alertDialog.isShowing()) {
            if(isCountDown) {
                    isCountDown = false;
                    setCountDownTimer(count_down_pause);
            }
            else if (isHorizTimer) {
                setProgressTimer(pause_length);
            }
            else if (isSkiptimer) {
                rest_val = Constants.getRestTime(getApplicationContext());
                isSkiptimer = false;
                setSkipTimer(resumeSkip);
            }
        }
        // A new handler and repeating task are made on every resume; onPause removes the one
        // before. The chain adds 1000 to activity_time every second.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                activity_time += 1000;
                handler.postDelayed(this, 1000);
            }
        }, 1000);

    }

    /**
     * Runs a timed exercise for the given seconds. Each tick stores the seconds left and marks
     * this timer as the active one; when it finishes, the done sound plays and the workout
     * advances.
     */
    public void setProgressTimer(int seconds) {
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        int millisleft = seconds * 1000;
        progressbar_ready.setProgressMax(seconds);
        progress_timer = new CountDownTimer(millisleft, 1000) {
            public void onTick(long millisUntilFinished) {
                String hhmmss = Constants.onTicks(millisUntilFinished);
                tv_ready_progress.setText(hhmmss);
                pause++;
                // Truncated seconds left, for example 61999 ms gives 61. Resume paths restart from
                // this value.
                pause_length = (int) (millisUntilFinished / 1000);
                isHorizTimer = true;
                isSkiptimer = false;
                progressbar_ready.setProgress(pause_length);
                String countdown_val = String.valueOf(pause_length);
            }

            // Plays the done sound on d2MediaPlayer, releasing any earlier instance first, then
            // advances exactly as the done button would.
            public void onFinish() {
                segment_progress.pause();
                if(d2MediaPlayer !=null)
                {
                    if(d2MediaPlayer.isPlaying())
                    {
                        d2MediaPlayer.stop();
                    }
                    d2MediaPlayer.release();
                }
                d2MediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_done);

                d2MediaPlayer.start();
                Log.e("pos==",""+"--"+pos);
                    setNextExerciseData();

            }
        }.start();
    }

    /**
     * Plays the given raw sound when sound is not muted, voice guide is on and mMediaPlayer
     * already holds a player; an IllegalStateException is logged.
     */
    private void startPlayer(int sound_id) {
        if (!Constants.checkIsMute(getApplicationContext()) && Constants.checkIsVoiceGuide(getApplicationContext())) {

            try {
                if (mMediaPlayer != null) {
                    Log.e("start_player===", "true");
                    mMediaPlayer = MediaPlayer.create(getApplicationContext(), sound_id);
                    mMediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Releases the whistle player. The field keeps the released instance until setSkipTimer's
     * finish replaces it.
     */
    private void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Records the current exercise as complete, then either moves to the rest screen before the
     * next exercise or, on the last one, saves the day's history and opens the result screen.
     */
    private void setNextExerciseData() {
        isCountDown = false;
        isHorizTimer =false;
        isSkiptimer = false;
        if (progress_timer != null) {
            progress_timer.cancel();
        }
        // pos+1 segments are filled: everything up to and including the current exercise.
        segment_progress.setCompletedSegments(pos + 1);
        dataManager.open();
        // Uses the row id of the plan entry, not the exercise id, together with day and plan type.
        dataManager.addExerciseCompleteHistory(exerciseList.get(pos).id, getDay, Constants.getSelectedPlanType(getApplicationContext()));
        dataManager.close();
        // With 8 exercises, positions 0 to 6 advance to rest; only position 7 ends the workout.
        if (pos < exerciseList.size() - 1) {
            pos = pos + 1;
            setSkip(false);
        } else {
            // Date string such as "05/03/2024" in dd/MM/yyyy form, used for both the history and
            // the weight records.
            String currDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
            dataManager.open();
            int kCal = dataManager.getTotalCalCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            String active_time = dataManager.getTimeByDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            String[] strUnit = active_time.split(":");
            int act_time = Integer.parseInt(strUnit[0]) * 60 + Integer.parseInt(strUnit[1]);
            // Saves elapsed activity_time in milliseconds, the start time and the day's calorie
            // total.
            dataManager.inserthistory(activity_time, startTime, kCal, currDate, Constants.getSelectedPlanType(getApplicationContext()), getDay);
            dataManager.addDateWeight(kCal,currDate);
            dataManager.close();
            Intent intent = new Intent(getApplicationContext(), ActivityResult.class);
            intent.putExtra(Constants.SEND_DAY, getDay);
            intent.putExtra(Constants.SEND_KCAL, kCal);
            intent.putExtra(Constants.SEND_DURATION, activity_time);
            // CLEAR_TASK has effect only together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Inclusive range: min 1 and max 3 gives nextInt(3), which is 0 to 2, plus 1, which is 1 to 3.
     * If max is less than min the bound is not positive and nextInt throws.
     */
    public int getRandomNumber(int min,int max) {
        return (new Random()).nextInt((max - min) + 1) + min;
    }

    /**
     * Replaces the main view with the skip layout for the exercise at pos. With isPause false it
     * is the rest screen: the rest timer runs and a skip button is shown. With true it is the
     * pause screen: the timers are cancelled and Resume is shown.
     */
    private void setSkip(boolean isPause) {

        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id,getApplicationContext());
        dataManager.close();
        // Rest length comes from settings each time, so a changed setting takes effect at the next
        // rest.
        if (!isPause) {
            skip = 0;
            rest_val = Constants.getRestTime(getApplicationContext());
            setSkipTimer(rest_val);
            progressBar_skip.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.GONE);
            tv_exercise_next.setText(getResources().getString(R.string.next) + " " + (pos + 1) + "/" + exerciseList.size());
            speak(getResources().getString(R.string.take_rest) + exerciseDetail.exercise_name);
            btn_skip_timer.setVisibility(View.VISIBLE);

        } else {
            // Clearing isHorizTimer here means later checks of that flag (exit dialog Continue,
            // onPause, onResume) do not restart the exercise timer; Resume does that from
            // pause_length.
            btn_skip_timer.setVisibility(View.GONE);
            isHorizTimer =false;
            if (progress_timer != null) {
                progress_timer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            tv_exercise_next.setText((pos+1) + "/" + exerciseList.size());
            btnResume.setVisibility(View.VISIBLE);
            progressBar_skip.setVisibility(View.GONE);
        }
        setExerciseTitle(tv_skip_name);

        // An empty duration leaves the previous text in place.
        if (!TextUtils.isEmpty(exerciseList.get(pos).duration)) {
            tv_skip_duration.setText(exerciseList.get(pos).duration);
        }

            // The preview clip loops through setLooping once it is prepared.
            if(exerciseDetail.exercise_img !=null){
                int id = getResources().getIdentifier(exerciseDetail.exercise_img,"raw",getPackageName());
                String path = "android.resource://" + getPackageName() + "/raw/" + id ;
                img_skip.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });
                Uri video = Uri.parse(path);
                img_skip.setVideoURI(video);
                img_skip.start();
            }
    }

    /**
     * Counts down rest for the given seconds. It speaks 3, 2 and 1, and when it finishes it
     * whistles and starts the exercise at pos.
     */
    public void setSkipTimer(final int seconds) {
        if (skiptimer != null) {
            skiptimer.cancel();
        }

        skip = 0;

        progressBar_skip.setMaxProgress(seconds);
        skiptimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Truncated seconds left, also copied to resumeSkip so the rest can be resumed at
                // this point.
                skip = (int) (millisUntilFinished / 1000);
                String seconds_left = String.valueOf((int) (millisUntilFinished / 1000));
                if ((int) (millisUntilFinished / 1000) <= 3 && (int) (millisUntilFinished / 1000) > 0){
                    speak(seconds_left);
                }
                isSkiptimer = true;
                isHorizTimer =false;
                resumeSkip= skip;
                progressBar_skip.setProgress(resumeSkip, seconds);
            }

            // Hides the rest screen before setExerciseData shows the main view again.
            public void onFinish() {
                layout_skip.setVisibility(View.GONE);
                // The previous whistle is released before a new player takes its place.
                stopPlayer();
                mMediaPlayer = MediaPlayer.create(ActivityWorkout.this, R.raw.ar_whistle);
                mMediaPlayer.start();
                setExerciseData(pos);
            }
        }.start();
    }

    /**
     * Shows the pause overlay with the current exercise's name and preview, and cancels the
     * exercise and ready timers. isHorizTimer is cleared, so closing the detail panel does not
     * restart the timer.
     */
    public void showPauseDialog() {
        isHorizTimer =false;
        dataManager.open();
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id,getApplicationContext());
        dataManager.close();
        setExerciseTitle(tv_exercise_name);
        setExerciseImage(iv_preview);
        layout_pause.setVisibility(View.VISIBLE);
        layout_pause.startAnimation(animation_slide_in);

        if (progress_timer != null) {
            progress_timer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only hides the overlay; callers restart any timer themselves.
     */
    public void dismissPauseDialog() {
        Log.e("pause===","invisibkle");
        layout_pause.setVisibility(View.GONE);
    }

    /**
     * countDownTimer must already exist, as onCreate starts it. The ready layout becomes
     * INVISIBLE, so it still takes up space.
     */
    private void hideReadyView() {
        countDownTimer.cancel();
        btn_ready_skip.setVisibility(View.GONE);
        tvSkipExercise.setVisibility(View.VISIBLE);
        layout_ready.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds every view used by this screen. It must run before clickListeners and before any
     * method that touches these fields.
     */
    private void init() {
        btnResume = findViewById(R.id.btnResume);
        videoViewimg= findViewById(R.id.videoViewimg);
        tvExercisePos = findViewById(R.id.tvExercisePos);
        btnCountComplete = findViewById(R.id.btnCountComplete);
        tvNext = findViewById(R.id.tvNext);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        layoutTimer = findViewById(R.id.layoutTimer);
        btn_speak = findViewById(R.id.btn_speak);
        segment_progress = findViewById(R.id.segment_progress);
        layout_main = findViewById(R.id.layout_main);
        layout_ready = findViewById(R.id.layout_ready);
        layout_ready_img = findViewById(R.id.layout_ready_img);
        progressbar_ready = findViewById(R.id.progressbar_ready);
        tv_ready_progress = findViewById(R.id.tv_ready_progress);
        btn_ready_skip = findViewById(R.id.btn_ready_skip);
        tvSkipExercise = findViewById(R.id.tvSkipExercise);
        btn_back = findViewById(R.id.btn_back);
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom_exercise = findViewById(R.id.layout_bottom_exercise);
        tv_timer = findViewById(R.id.tv_timer);
        btn_prev = findViewById(R.id.btn_prev);
        btn_pause = findViewById(R.id.btn_pause);
        btn_done = findViewById(R.id.btn_done);
        btn_next = findViewById(R.id.btn_next);
        layout_skip = findViewById(R.id.layout_skip);
        progressBar_skip = findViewById(R.id.progressBar_skip);
        btn_skip_timer = findViewById(R.id.btn_skip_timer);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        tv_exercise_next = findViewById(R.id.tv_exercise_next);
        tv_skip_name = findViewById(R.id.tv_skip_name);
        tv_skip_duration = findViewById(R.id.tv_skip_duration);
        img_skip = findViewById(R.id.img_skip);
        layout_dialog = findViewById(R.id.layout_dialog);
        btn_dialog_close = findViewById(R.id.btn_dialog_close);
        btn_dialog_video = findViewById(R.id.btn_dialog_video);
        img_dialog_main = findViewById(R.id.img_dialog_main);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);
        layout_pause = findViewById(R.id.layout_pause);
        iv_back = findViewById(R.id.iv_back);
        iv_preview = findViewById(R.id.iv_preview);
        tv_exercise_name = findViewById(R.id.tv_exercise_name);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_restart = findViewById(R.id.tv_restart);
        tv_resume = findViewById(R.id.tv_resume);
        tv_quit = findViewById(R.id.tv_quit);
        // Read here, so the ready countdown length is the one saved in settings when the screen
        // opened.
        count_down_val = Constants.getCountDownTime(getApplicationContext());

        mAdView = findViewById(R.id.adView);
    }

    /**
     * On success, applies the default locale set by setLanguage to the speech engine and logs
     * whether that language is available. On failure, it only logs.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.getDefault();
            int result = textToSpeech.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        } else {
            Log.i("TTS", "Initialization failed.");
        }
    }

    /**
     * Same language setup as onInit, but without a status check; it does nothing when there is no
     * engine.
     */
    private void setDefaultTTS(){
        if (textToSpeech != null) {
            Locale locale = Locale.getDefault();
            int result = textToSpeech.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language is not supported!");
            } else {
                Log.i("TTS", "Language Supported.");
            }
            Log.i("TTS", "Initialization success.");
        }
    }

}
