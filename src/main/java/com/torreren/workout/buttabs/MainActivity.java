/*
 * Shows the home screen of training plans. It has a cover-flow pager of plan cards, each showing
 * progress read from the database. A second pager is linked to it, and its pages list the days of
 * each plan. A toolbar menu opens settings, reminders, plan choice and a progress reset. onCreate
 * applies the stored voice language, inflates the layout, creates the DataManager, looks up views
 * in init, builds the three-plan list and then wires both pagers, so dataManager and drawableList
 * exist before any page is instantiated. Taps on a cover or card store the selected plan id
 * through Constants, and day taps read it back to choose between the rest and exercise screens.
 * Each database call is wrapped in its own dataManager.open() and close() pair.
 */
package com.torreren.workout.buttabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.torreren.workout.buttabs.Adapters.AdapterExerciseDaysList;
import com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData.CoverFlow;
import com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData.core.LinkagePagerContainer;
import com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData.core.PageItemClickListener;
import com.torreren.workout.buttabs.LinkageViewPager.LinkagePager;
import com.torreren.workout.buttabs.Model.ModelTrainingPlan;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.Receiver.AlarmReceiver;
import com.torreren.workout.buttabs.data.DataManager;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the day-click listener for AdapterExerciseDaysList; each list page registers this
 * activity through setDayListeners, so day taps arrive in onDayClick.
 */
public class MainActivity extends AppCompatActivity implements AdapterExerciseDaysList.clickInterface{

    LinkagePager pager_main;
    CollapsingToolbarLayout collapse_toolbar;
    /**
     * The plan list shared by both pagers and the click listeners; its order fixes the page
     * positions, so position 0 is the first plan built by getTrainingPlanList.
     */
    List<ModelTrainingPlan> drawableList;
    private LinkagePagerContainer customPagerContainer;
    Toolbar toolbar;
    /**
     * Reassigned each time a list page is instantiated, so it refers to the adapter of the most
     * recently created page, not necessarily the visible one.
     */
    AdapterExerciseDaysList adapterExerciseDaysList;
    /**
     * Created in onCreate before either adapter is attached; pages query it while being
     * instantiated, so it has to exist first.
     */
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored voice-language position indexes the fixed list in VoiceLanguageData; a
        // position outside that list throws IndexOutOfBoundsException here, before any layout
        // exists.
        ModelVoiceLanguage modelVoiceLanguage= VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        // Called before setContentView, so whatever language change it makes is in place before
        // the layout is inflated.
        ActivitySetting.setLanguage(this,modelVoiceLanguage.languageCode,modelVoiceLanguage.countryCode);

        setContentView(R.layout.activity_main);
        dataManager = new DataManager(getApplicationContext());
        // init has to follow setContentView, because its findViewById calls need the inflated
        // layout.
        init();
        drawableList = getTrainingPlanList(MainActivity.this);
        //initialize coverflow
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // The cover pager is sized to 80% of the screen width, truncated to whole pixels; a 1080
        // px wide screen gives 864 px.
        pager_main.getLayoutParams().width = (int) (getScreenWidth(MainActivity.this) * 0.8);
        pager_main.requestLayout();

        collapse_toolbar.setTitleEnabled(false);
        // The adapter goes on the pager owned by customPagerContainer, which init found by id.
        LinkagePager viewPager = customPagerContainer.getViewPager();
        viewPager.setAdapter(new MyPagerAdapter(drawableList));
        // Subtracting one turns the stored plan type into a zero-based page index: a stored 1
        // opens the first page, a stored 3 the third.
        viewPager.setCurrentItem(Constants.getSelectedPlanType(getApplicationContext()) - 1);

        customPagerContainer.setOverlapEnabled(false);

        //Set additional pager parameters
        new CoverFlow.Builder()
                .withLinkage(viewPager)
                .pagerMargin(0f)
                .scale(0.1f)
                .spaceSize(0f)
                .build();

        // The second pager has one page per plan holding its day list, and it is attached to the
        // cover pager through setLinkagePager.
        MyListPagerAdapter myListPagerAdapter = new MyListPagerAdapter(drawableList);
        LinkagePager pager_list = findViewById(R.id.pager_list);
        pager_list.setAdapter(myListPagerAdapter);
        pager_list.setLinkagePager(viewPager);


        // Tapping a cover records that plan's id as the selected plan type, which onDayClick reads
        // and which decides the cover pager's start page on the next onCreate.
        customPagerContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Constants.setSelectPlanType(getApplicationContext(), drawableList.get(pos).id);
            }
        });

        // The navigation button gets a chart icon and opens ActivityReport instead of navigating
        // up.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_equalizer_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityReport.class);
                startActivity(intent);
            }
        });
        // Runs after the screen is built; setNotification returns early when the alarm already
        // exists, so repeated onCreate calls do not stack alarms.
        setNotification();
    }

    /**
     * Finds the pager container, collapsing toolbar, cover pager and toolbar, and fixes the
     * container height at 87% of the screen height; a 2000 px tall screen gives 1740 px. The cast
     * requires the container's layout params to be FrameLayout params, or a ClassCastException is
     * thrown.
     */
    private void init() {
        customPagerContainer = findViewById(R.id.pager_container);
        FrameLayout.LayoutParams myPagerLayoutParams = (FrameLayout.LayoutParams) customPagerContainer.getLayoutParams();
        myPagerLayoutParams.height = (int) (getScreenHeight(MainActivity.this) * 0.87);

        customPagerContainer.setLayoutParams(myPagerLayoutParams);




        collapse_toolbar = findViewById(R.id.collapse_toolbar);
        pager_main = findViewById(R.id.pager_main);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Builds a new list of the three plans on each call, pairing each plan id from Constants with
     * its cover image, home image and localized title; list order is the order the pages appear in
     * both pagers. The Activity is used only to read string resources.
     */
    public static List<ModelTrainingPlan> getTrainingPlanList(Activity context) {

        List<ModelTrainingPlan> trainingPlanList = new ArrayList<>();
        ModelTrainingPlan modelTrainingPlan1 = new ModelTrainingPlan();
        modelTrainingPlan1.id = Constants.PLAN1;
        modelTrainingPlan1.img = R.drawable.cover_level_1;
        modelTrainingPlan1.imgHome = R.drawable.cover_level_1_1;
        modelTrainingPlan1.title = context.getResources().getString(R.string.lose_belly_fat);
        trainingPlanList.add(modelTrainingPlan1);

        ModelTrainingPlan modelTrainingPlan2 = new ModelTrainingPlan();
        modelTrainingPlan2.id = Constants.PLAN2;
        modelTrainingPlan2.img = R.drawable.cover_level_2;
        modelTrainingPlan2.imgHome = R.drawable.cover_level_1_2;
        modelTrainingPlan2.title = context.getResources().getString(R.string.rock_hard_abs);
        trainingPlanList.add(modelTrainingPlan2);

        ModelTrainingPlan modelTrainingPlan3 = new ModelTrainingPlan();
        modelTrainingPlan3.id = Constants.PLAN3;
        modelTrainingPlan3.img = R.drawable.cover_level_3;
        modelTrainingPlan3.imgHome = R.drawable.cover_level_1_3;
        modelTrainingPlan3.title = context.getResources().getString(R.string.six_pack_abs);
        trainingPlanList.add(modelTrainingPlan3);

        return trainingPlanList;
    }

    /**
     * Rebuilds the plan list and returns the first plan whose id matches, or null when none does,
     * so callers must handle null for unknown ids.
     */
    public static ModelTrainingPlan getModelTrainingById(int id, Activity context) {
        List<ModelTrainingPlan> modelTrainingPlanList = getTrainingPlanList(context);
        for (int i = 0; i < modelTrainingPlanList.size(); i++) {
            if (modelTrainingPlanList.get(i).id == id) {
                return modelTrainingPlanList.get(i);
            }
        }

        return null;
    }

    /**
     * Cover-flow adapter: each page shows a plan's title, home image, level icons and progress,
     * read from the database when the page is created.
     */
    private class MyPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;

        public MyPagerAdapter(List<ModelTrainingPlan> trainingPlans) {
            this.trainingPlanList = trainingPlans;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // Inflated with no parent and then added to the container by hand, since a
            // PagerAdapter must attach its page view itself in instantiateItem.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_main_pager, null);
            ImageView img_level = view.findViewById(R.id.img_level);
            ImageView imageViewL1 = view.findViewById(R.id.img_level_one);
            ImageView imageViewL2 = view.findViewById(R.id.img_level_two);


            // Level icons are chosen by page position, not by plan id: position 0 shows two
            // level_2 icons, position 1 shows level_1 and level_2, and position 2 shows two
            // level_1; any later position keeps the layout's own images.
            if (position == 0) {
                imageViewL1.setImageResource(R.drawable.ic_level_2);
                imageViewL2.setImageResource(R.drawable.ic_level_2);
            } else if (position == 1) {
                imageViewL1.setImageResource(R.drawable.ic_level_1);
                imageViewL2.setImageResource(R.drawable.ic_level_2);
            } else if (position == 2) {
                imageViewL1.setImageResource(R.drawable.ic_level_1);
                imageViewL2.setImageResource(R.drawable.ic_level_1);
            }

            TextView tv_days_left = view.findViewById(R.id.tv_days_left);
            TextView tv_days_perc = view.findViewById(R.id.tv_days_perc);
            TextView tv_title_main = view.findViewById(R.id.tv_title_main);
            ProgressBar progressBar = view.findViewById(R.id.progress_day_remain);
            tv_title_main.setText(trainingPlanList.get(position).title);

            int completedDays = 0;

            // The completed-day count is read once per page creation, so a page shows fresh
            // progress only when the pager recreates it.
            dataManager.open();
            completedDays = dataManager.getCompleteDayFromHistory(trainingPlanList.get(position).id);
            dataManager.close();
            // Days left is TOTAL_DAYS minus the completed days; for example a total of 30 with 7
            // completed leaves 23.
            int daysleft = Constants.TOTAL_DAYS-completedDays;

            LinearLayout llImgMainPager = view.findViewById(R.id.img_main_pager);
            llImgMainPager.setBackground(ContextCompat.getDrawable(getApplicationContext(), trainingPlanList.get(position).imgHome));
            llImgMainPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The day number sent on is the position plus one, and it falls back to 1
                    // outside 1..3; with three plans, position 2 gives 3 and the fallback is not
                    // reached.
                    int selecteddays = position + 1;
                    // Reads the activity's drawableList rather than this adapter's list; both
                    // refer to the same list passed in from onCreate.
                    Constants.setSelectPlanType(getApplicationContext(), drawableList.get(position).id);
                    if (selecteddays >= 4 || selecteddays <= 0) {
                        selecteddays = 1;
                    }

                    Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
                    intent.putExtra(Constants.SEND_DAY, selecteddays);
                    // FLAG_ACTIVITY_CLEAR_TASK has effect only together with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            // The bar receives the raw completed-day count, not the percentage shown in the text
            // beside it.
            progressBar.setProgress(completedDays);
            // The days-left number and the day_left string are joined with no separator, so any
            // spacing must come from the string resource.
            tv_days_left.setText(daysleft+getResources().getString(R.string.day_left));
            tv_days_perc.setText(getPercent(completedDays,Constants.TOTAL_DAYS)+"%");
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return trainingPlanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches each key to its view.
            return view == o;
        }

    }

    /**
     * Both size helpers read the default display's metrics in pixels on every call.
     */
    private int getScreenWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    private int getScreenHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }


    /**
     * The rest check uses the plan type stored in Constants, which is updated when a cover or card
     * is tapped, together with the tapped day position.
     */
    @Override
    public void onDayClick(int position) {
        boolean isDayRest = false;
        dataManager.open();
        isDayRest = dataManager.checkIsRest(Constants.getSelectedPlanType(getApplicationContext()), position);
        dataManager.close();
        // A rest day opens ActivityRest and any other day falls through to ActivityExerciseList;
        // both receive the same position as SEND_DAY.
        if (isDayRest) {
            Intent intent = new Intent(getApplicationContext(), ActivityRest.class);
            intent.putExtra(Constants.SEND_DAY, position);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ActivityExerciseList.class);
        intent.putExtra(Constants.SEND_DAY, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Multiplies by the screen density and rounds: 16 dp at density 2.0 gives 32 px, and 5 dp at
     * 1.5 gives 7.5, rounded to 8.
     */
    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Day-list adapter: one page per plan, each a vertical RecyclerView over the days
     * 1..TOTAL_DAYS, tagged with that plan's id.
     */
    class MyListPagerAdapter extends PagerAdapter {

        List<ModelTrainingPlan> trainingPlanList;
        /**
         * Filled once in the constructor and passed to every page, since the day numbers are the
         * same for each plan.
         */
        List<Integer> dayslist = new ArrayList<>();

        public MyListPagerAdapter(List<ModelTrainingPlan> trainingPlanList) {
            this.trainingPlanList = trainingPlanList;
            for (int i = 0; i < Constants.TOTAL_DAYS; i++) {
                dayslist.add(i + 1);
            }
        }

        @Override
        public int getCount() {
            return trainingPlanList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_exercise_list, null);
            RecyclerView rec_exercise = view.findViewById(R.id.rec_exercise);

            // Stored in the activity field, replacing the adapter from any page created earlier.
            adapterExerciseDaysList = new AdapterExerciseDaysList(MainActivity.this, dayslist, trainingPlanList.get(position).id);

            rec_exercise.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec_exercise.setAdapter(adapterExerciseDaysList);
            // Registers this activity so that day taps on this page reach onDayClick.
            adapterExerciseDaysList.setDayListeners(MainActivity.this);
            adapterExerciseDaysList.notifyDataSetChanged();
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }


    /**
     * Integer percentage, truncated: 7 of 30 gives 700 / 30 = 23. Multiplying before dividing
     * keeps the whole-number precision, and a total of zero throws ArithmeticException.
     */
    private int getPercent(int done, int total) {
        int perc = (done * 100) / total;

        return perc;
    }

    /**
     * Back asks for confirmation. Yes calls finishAffinity, which finishes this activity and those
     * below it in the task with the same affinity; No only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit_app))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAffinity();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Scans the services reported by ActivityManager.getRunningServices with no count limit,
     * comparing fully qualified class names; it returns true on the first match.
     */
    public static boolean isMyServiceRunning(final Context context, final Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Skips scheduling when the alarm's PendingIntent for AlarmReceiver already exists.
     */
    public void setNotification() {
        Intent alarmIntent = new Intent(MainActivity.this, AlarmReceiver.class);
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent when
        // none matches this request code and intent, so a non-null result means the alarm was
        // scheduled earlier.
        boolean alarmIsRunning = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null;
        if (alarmIsRunning) {
            return;
        }
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first reminder is due immediately and then repeats every NOTIFY_TIMER milliseconds;
        // ELAPSED_REALTIME counts from boot and does not wake the device, and inexact repeating
        // lets the system batch deliveries.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),Constants.NOTIFY_TIMER , alarmPendingIntent);


        // AlarmReceiver is enabled as a component; DONT_KILL_APP keeps the running app from being
        // killed by the state change.
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, AlarmReceiver.class);
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_select_level:
                startActivity(new Intent(getApplicationContext(),ActivitySetting.class));
                break;
            case R.id.menuReminder:
                startActivity(new Intent(getApplicationContext(),ActivityReminder.class));
                break;
            case R.id.menu_select_plan:
                sendToSelectPlan();
                break;
            case R.id.menu_reset:
                showResetDialog();
                break;
            default:
                break;
        }


        // Every item, including unrecognized ids, is reported as handled.
        return true;
    }

    public void sendIntentDatas(Class name) {
        Intent intent = new Intent(getApplicationContext(), name);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens plan selection with FROM_FIRST set to false; this activity is not finished, so back
     * returns here.
     */
    void sendToSelectPlan() {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectTrainingPlan.class);
        intent.putExtra(Constants.FROM_FIRST, false);
        startActivity(intent);
    }

    /**
     * Confirmation dialog for wiping progress. On Yes it resets the stored data through
     * DataManager and starts a new MainActivity without animation, so the pages re-read their
     * progress. This instance is not finished and stays below the new one.
     */
    public void showResetDialog()
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.reset_progress));
        // Cancelable, so back or a tap outside closes the dialog without resetting anything.
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dataManager.open();
                        dataManager.resetdatas();
                        dataManager.close();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();

    }

}
