/*
 * Shows one workout day's exercises and routes the user into the workout screen. onCreate reads
 * the day from the intent and loads from DataManager the exercise list, the time and calorie
 * totals, and any saved progress, which is a JSON list of integers. The size of that progress list
 * sets the arc percentage, decides whether Start or the Continue/Restart pair is shown, and gives
 * the index Continue resumes at. Tapping a row opens a dialog that steps through the same list and
 * loops each exercise video. Every path into the workout screen goes through sendIntent, including
 * the close callback of an interstitial that is rebuilt on each resume and dropped on each pause.
 */
package com.torreren.workout.buttabs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Adapters.AdapterExerciseList;
import com.torreren.workout.buttabs.Model.ModelExercise;
import com.torreren.workout.buttabs.Model.ModelExerciseDetail;
import com.torreren.workout.buttabs.Model.ModelProgress;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.data.DataManager;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item-click interface, which opens the detail dialog, and
 * OnStartDragListener, which lets the adapter start drags through mItemTouchHelper.
 */
public class ActivityExerciseList extends AppCompatActivity implements AdapterExerciseList.recItemInterface, OnStartDragListener {

    RecyclerView rec_exercise_listing;
    Button btn_start, btn_continue, btn_restart;
    Toolbar toolbar;
    ArcProgress arcProgress;
    LinearLayout layout_complete;
    CollapsingToolbarLayout collaps_toolbar;
    TextView tvTime, tvCal, tv_total_workout;


    /**
     * Loaded once in onCreate; the adapter and the detail dialog both read exercises from it by
     * position.
     */
    List<ModelExercise> exerciseList;
    DataManager dataManager;
    int getDay;
    ImageView btn_close, btn_prev, btn_next;
    VideoView videoExercise;
    TextView tv_title, tv_des, tv_current, tv_total;
    /**
     * Index of the exercise shown in the dialog; the prev/next buttons keep it between 0 and size
     * - 1.
     */
    int pos = 0;
    ConnectionDetector cd;
    String time;
    /**
     * Starts empty so the size checks work when the day has no saved progress; only its size is
     * used here, as the count of finished exercises.
     */
    List<Integer> integerList = new ArrayList<>();
    AdapterExerciseList adapterExerciseList;
    RelativeLayout rel_img;
    int progress = 0;
    private ItemTouchHelper mItemTouchHelper;


    InterstitialAd mInterstitialAd;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get_pos is only written to the log.
        String get_pos=""+Constants.getSelectedVoicelang(getApplicationContext());
        Log.e("get_pos==","--"+get_pos);
        // The locale is applied before setContentView so that the inflated layout and its strings
        // use the selected language.
        ModelVoiceLanguage modelSelectedVoicelang = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(this,modelSelectedVoicelang.languageCode,modelSelectedVoicelang.countryCode);
        setContentView(R.layout.activity_exercise_list);
        // Falls back to day 1 when the caller sent no day extra.
        getDay = getIntent().getIntExtra(Constants.SEND_DAY, 1);
        dataManager = new DataManager(getApplicationContext());
        exerciseList = new ArrayList<>();
        // DataManager is opened before each batch of queries and closed after it; the later reads
        // in this class follow the same pairing.
        dataManager.open();
        time = dataManager.getTimeByDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        exerciseList = dataManager.getAllExerciseByPlanAndDay(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        int getTotalExercise = dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        int getTotalCal = dataManager.getTotalCalCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
        dataManager.close();
        init();
        tvTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_access_time_black_24dp), null, null, null);
        tvTime.setText("" + time);
        tvCal.setText("" + getTotalCal + " kCal");

        // Only days 1 to 3 have a cover drawable; any other day keeps the background set in the
        // layout.
        if (getDay == 1) {
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_1));
        } else if (getDay == 2) {
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_2));

        } else if (getDay == 3) {
            rel_img.setBackground(getResources().getDrawable(R.drawable.cover_level_3));

        }
        collaps_toolbar.setTitleEnabled(false);
        if (Constants.getSelectedPlanType(getApplicationContext()) == 0) {
            getSupportActionBar().setTitle(" ");
        } else
            getSupportActionBar().setTitle(" ");

        tv_total_workout.setText(getTotalExercise + " " + getResources().getString(R.string.exercises));
        adapterExerciseList = new AdapterExerciseList(ActivityExerciseList.this, exerciseList, getDay, this);
        rec_exercise_listing.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rec_exercise_listing.setAdapter(adapterExerciseList);

        // The callback wraps the adapter so drag gestures reach it, and onStartDrag hands drag
        // handles to this helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterExerciseList);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rec_exercise_listing);
        adapterExerciseList.setExerciseClickListeners(this);

        dataManager.open();
        int total = 0;
        // Saved progress is read only when a progress row exists for this plan and day; otherwise
        // integerList stays empty and the day counts as not started.
        boolean isExercise = dataManager.isProgressContain(getDay, Constants.getSelectedPlanType(getApplicationContext()));
        if (isExercise) {
            total = dataManager.getTotalExerciseCount(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            ModelProgress mProgress = dataManager.getAllProgress(Constants.getSelectedPlanType(getApplicationContext()), getDay);
            if (!TextUtils.isEmpty(mProgress.exercise)) {
                Gson gson = new Gson();

                // The TypeToken subclass keeps the generic List<Integer> type, which erasure would
                // otherwise hide from Gson.
                integerList = gson.fromJson(mProgress.exercise, new TypeToken<List<Integer>>() {
                }.getType());
            }
        }

        Log.e("size==", "--" + exerciseList.size() + "---" + integerList.size());
        arcProgress.setBottomText(getResources().getString(R.string.day) + " " + getDay);
        arcProgress.setMax(100);


        if (integerList != null && integerList.size() > 0) {
            // The max is fixed at 100 just above, so the value from Constants.getPercent for
            // finished count over list length is used as a percentage.
            arcProgress.setProgress(Constants.getPercent(integerList.size(), exerciseList.size()));
        } else {
            arcProgress.setProgress(0);

        }
        // Continue/Restart appears only when a day is partly done; for example, 4 of 10 shows
        // them, while 0 of 10 or 10 of 10 shows Start.
        if (integerList != null && integerList.size() > 0 && integerList.size() < exerciseList.size()) {
            btn_start.setVisibility(View.GONE);
            layout_complete.setVisibility(View.VISIBLE);
        } else {
            layout_complete.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);
        }
        dataManager.close();

        clickListeners();


    }


    /**
     * Reports true only when an active network exists and is connected; no active network gives
     * null info and false.
     */
    public static boolean isInternetAvailable(Context context) {
        NetworkInfo info = (NetworkInfo) ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null) {
            return false;
        } else {
            if (info.isConnected()) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * Cleared in onResume and set in onPause; the Start button ignores taps while it is true.
     */
    boolean interstitialCanceled;

    @Override
    protected void onResume() {
        super.onResume();

        interstitialCanceled = false;
        // A new interstitial is built and starts loading on every resume, because onPause sets the
        // previous one to null.
        if (ActivitySplash.personalizedAds) initializeInterstialAds(true);
        else initializeInterstialAds(false);

        // The banner loads only when a connection is present; without one it is hidden instead.
        if(adView!=null) {
            if (isInternetAvailable(getApplicationContext())) {
                if (ActivitySplash.personalizedAds) initializeBannerAds(true);
                else initializeBannerAds(false);
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the workout screen at the given exercise index for this day, then finishes this
     * activity.
     */
    public void sendIntent(int position) {
        Intent i = new Intent(getApplicationContext(), ActivityWorkout.class);
        i.putExtra(Constants.SEND_DAY, getDay);

        i.putExtra(Constants.SEND_POS, position);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void clickListeners() {
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready it is shown and navigation waits for onAdClosed; otherwise
                // the workout opens at index 0. The button is disabled either way so a second tap
                // cannot start the launch again.
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                    else
                        sendIntent(0);
                    btn_start.setEnabled(false);
                }
            }
        });

        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataManager.open();
                // Saved progress for this plan and day is deleted first, so the workout screen
                // begins from a clean state at index 0.
                dataManager.deleteProgress(Constants.getSelectedPlanType(getApplicationContext()), getDay);
                dataManager.close();
                sendIntent(0);

            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int now = 0;
                // The resume index equals the number of finished exercises; for example, 4
                // finished opens index 4, the fifth exercise.
                if (integerList != null && integerList.size() > 0) {
                    now = integerList.size();
                }
                sendIntent(now);
            }
        });
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        arcProgress = findViewById(R.id.arcProgress);
        collaps_toolbar = findViewById(R.id.collaps_toolbar);
        tvTime = findViewById(R.id.tvTime);
        tvCal = findViewById(R.id.tvCal);
        tv_total_workout = findViewById(R.id.tv_total_workout);
        rec_exercise_listing = findViewById(R.id.rec_exercise_listing);
        btn_start = findViewById(R.id.btn_start);
        btn_continue = findViewById(R.id.btn_continue);
        btn_restart = findViewById(R.id.btn_restart);
        layout_complete = findViewById(R.id.layout_complete);
        rel_img = findViewById(R.id.rel_img);
        adView = findViewById(R.id.ad_view);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity rather than popping this screen, and this activity is not
        // finished here.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void exerciseItemClick(ModelExercise mExercise, int pos) {
        showExerciseDialog(pos);
    }

    public void showExerciseDialog(int p) {
        // Stored in the field because the prev/next listeners below change it and then redraw from
        // it.
        pos = p;
        final Dialog dialog = new Dialog(ActivityExerciseList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        // Dialog views live in fields because setDialogData writes to them; each new dialog
        // rebinds them.
        btn_close = dialog.findViewById(R.id.btn_close);
        videoExercise = dialog.findViewById(R.id.videoExercise);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        tv_total = dialog.findViewById(R.id.tv_total);
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setDialogData(pos);


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next stops at the last index and prev stops at 0, so pos never goes past the
                // list.
                if (pos < exerciseList.size() - 1) {
                    pos++;
                    setDialogData(pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos > 0) {
                    pos--;
                    setDialogData(pos);
                }
            }
        });
        dialog.show();

    }

    /**
     * The parameter shadows the pos field; callers pass the field's current value.
     */
    public void setDialogData(int pos) {

        dataManager.open();
        // Details come from the exercise_id of the list entry at this position.
        ModelExerciseDetail mDetail = dataManager.getExerciseById(exerciseList.get(pos).exercise_id, getApplicationContext());

        dataManager.close();
        if (mDetail != null) {
            tv_title.setText(mDetail.exercise_name);
            // An empty description leaves the text from the previously shown exercise in place.
            if (!TextUtils.isEmpty(mDetail.exercise_detail)) {
                tv_des.setText(mDetail.exercise_detail);
            }

            if (!TextUtils.isEmpty(mDetail.exercise_img)) {
                // The raw resource is looked up by the name stored in exercise_img.
                int resId = getResources().getIdentifier(mDetail.exercise_img, "raw", getPackageName());
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + resId);
            } else {
                // fallback raw video resource
                videoExercise.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.video);
            }
            // No playback controls are shown; the completion listener restarts the player, so the
            // clip loops until the dialog closes.
            videoExercise.setMediaController(null);
            videoExercise.start();
            videoExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

        }
        // The counter is 1-based and is updated even when no detail was found; for example, index
        // 2 of 8 reads "3" and "/8".
        tv_current.setText("" + (pos + 1));
        tv_total.setText("/" + exerciseList.size());
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onPause() {
        // Dropping the ad and setting the flag means a Start tap after pausing does nothing until
        // onResume builds a new ad.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }

    private void initializeInterstialAds(boolean personalizedAds) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));

        // Create ad request.
        AdRequest request;

        if (personalizedAds) request = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        mInterstitialAd.loadAd(request);

        // Closing the interstitial is what starts the workout at index 0 after an ad was shown
        // from Start.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sendIntent(0);
            }
        });
    }

    private void initializeBannerAds(boolean personalizedAds) {
        // Create ad request.
        AdRequest request;

        if (personalizedAds) request = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        adView.loadAd(request);
    }


}
