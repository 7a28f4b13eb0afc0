/*
 * Runs the report screen: workout totals, a seven-day history grid for the current week, a BMI
 * bar, the stored height and weight, and a scatter chart of logged weights across the current
 * calendar year. Two dialogs change the data. One logs a weight for a chosen day. The other edits
 * the current weight and height, then recomputes BMI and the heaviest and lightest weights. Weight
 * is kept in kg and height in meters, through Constants, with separate flags for the display unit.
 * Views and the DataManager are held in static fields so the static helpers can refresh the
 * screen. That means onCreate must assign the manager and init must bind the views before any
 * helper runs.
 */
package com.torreren.workout.buttabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Adapters.AdapteReportWeekHistory;
import com.torreren.workout.buttabs.Model.ModelHistory;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.Model.WeightDateModel;
import com.torreren.workout.buttabs.Views.CalendarViewHorizontal;
import com.torreren.workout.buttabs.Views.CustomSeekBar;
import com.torreren.workout.buttabs.Views.EventDay;
import com.torreren.workout.buttabs.Views.OnDayClickListener;
import com.torreren.workout.buttabs.Views.OutOfDateRangeException;
import com.torreren.workout.buttabs.Views.ProgressItem;
import com.torreren.workout.buttabs.data.DataManager;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity whose static views and helpers are refreshed by both of its dialogs; the static fields
 * point at the views bound by the instance that last ran init.
 */
public class ActivityReport extends AppCompatActivity {
    public static ScatterChart scatterChart;
    /**
     * Tick labels passed to the BMI bar together with the six colored segments built in
     * initDataToSeekbar.
     */
    public String[] stringList={"15","16","18.5","25","30","35","40"};
    public static CustomSeekBar seekBar_bmi;

    /**
     * The segment widths below add up to totalSpan (15+3.5+6.5+5+5+5 = 40), so their percentages
     * sum to 100. The cumulative ends fall at 15, 18.5, 25, 30, 35 and 40.
     */
    public float totalSpan=40f;
    public float first=15f,second=3.5f,third=6.5f,fourth=5f,
            fifth=5f,sixth=5f;

    LinearLayout layout_main,layout_history;
    private ProgressItem mProgressItem;
    private ArrayList<ProgressItem> progressItemList;
    Toolbar toolbar;
    Button btn_edt_bmi,btn_edt_height;
    /**
     * Static so that setweightData, setBmiData and setHeightText can update them without an
     * instance; they are null until init has run.
     */
    public static TextView tv_bmi,tv_bmi_type,tv_current_weight,
            tv_heaviest_weight,tv_lightest_weight,tv_height,tv_records,
    tv_kcal,tv_total_workout,tv_total_duration;
    
    ImageView img_add_weight;
    AlertDialog alertDialog;
    /**
     * Today's date as "dd/MM/yyyy", set when the add-weight dialog is built; the save handler
     * compares the chosen day against it.
     */
    String currentdat=null;
    /**
     * Shared database access; every caller brackets its queries with open() and close().
     */
    public static DataManager manager;
    RecyclerView rec_history;
    List<ModelHistory> historyModelList;
    AdapteReportWeekHistory weekHistory;
    /**
     * Applies the chosen voice language, inflates the layout, gets the manager, binds views,
     * builds the add-weight dialog once and draws the chart. The manager must be assigned before
     * init, because init reads the history and the chart reads stored weights.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the layout is inflated afterwards.
        ModelVoiceLanguage mode=VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(getApplicationContext()));
        ActivitySetting.setLanguage(ActivityReport.this,mode.languageCode,mode.countryCode);
        setContentView(R.layout.activity_report);
        manager = DataManager.getInstance(getApplicationContext());

        init();
        // The dialog is only built here; img_add_weight shows it later.
        showAddDateTimeDialog();
        setScatterChartData();
        setTitle(getResources().getString(R.string.report));
    }


    /**
     * Rebuilds the chart from every stored weight. The x values are all days of the current year
     * as "dd/MM/yyyy" strings. Each point's x index is the position of its stored date string in
     * that list, and its y value is the weight in kg.
     */
    public  static void setScatterChartData(){
        scatterChart.clear();
        ArrayList<String> xVals = getDateOfYear();
       ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Float> yweightList = new ArrayList<>();
        // The query is wrapped in open/close like every other manager call in this class.
        manager.open();
        List<WeightDateModel> weightDateModels= manager.getAllweightAndDate();
        manager.close();
        if(weightDateModels!=null && weightDateModels.size()>0) {
            for (int i = 0; i < weightDateModels.size(); i++) {
                // Only weights of 500 or less are plotted. A null or empty result leaves an empty
                // data set, which still replaces the old data after clear().
                if(weightDateModels.get(i).weight<=500) {
                    // The Entry takes the value first and the x index second, so the weight is the
                    // y value and the day of the year is the x index.
                    yVals1.add(new Entry(weightDateModels.get(i).weight,xVals.indexOf(weightDateModels.get(i).date)));
                }
            }
        }

        ScatterDataSet set1 = new ScatterDataSet(yVals1, "");

        ScatterData data = new ScatterData(xVals, set1);

        scatterChart.setData(data);
        Legend legend = scatterChart.getLegend();
        // The single unnamed set needs no legend; the right axis keeps its line but hides its
        // labels, leaving labels on the left axis only.
        legend.setEnabled(false);

        YAxis yAxis=scatterChart.getAxisRight();
        yAxis.setDrawLabels(false);
            scatterChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            scatterChart.setDescription("");
            // These calls style set1 after it is attached to the chart; they change the same
            // object the chart data holds.
            set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set1.setScatterShapeSize(10);
            set1.setColors(ColorTemplate.COLORFUL_COLORS);
    }
    /**
     * Back, from the toolbar too, opens MainActivity instead of calling the default back behavior.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
    }
    /**
     * Converts meters to whole feet plus remaining inches. For example, 1.75 m is 68.9 in, which
     * gives 5 FT and 8.9 in, shown as "9" with the "##" pattern. The pattern rounds, so a value
     * near 12 in is carried into the feet. Edit fields are only written when isSet is true, and
     * they may be null otherwise. tv_height is always updated, so the activity's views must
     * already be bound.
     */
    public static void meterToInchAndFeet(float meter,EditText edt_feet,EditText edt_inc,boolean isSet) {

        // 39.37 is inches per meter; m1 is whole feet by truncation and m4 the leftover fraction
        // of a foot in inches. For example, 1.82 m is 71.65 in, which is 5 ft 11.65 in; that
        // rounds to 12, so the carry below gives 6 ft 0 in.
        float var = (float) (meter * 39.37);
        float m=var/12;
        int m1 = (int) (var / 12);
        Log.e("meter==",""+meter+"====="+m);
        float m2 = (var / 12) - m1;
        Log.e("m1==",""+m);
        Log.e("m2==",""+m1);

        Log.e("m3==",""+m2);
        int m5=(int)m2;
        Log.e("m5==",""+m5);
        float m4=(m2*12);
        // Inches that round to 12 carry into the feet.
        if (Math.round(m4) >= 12) {
            m1++;
            m4 = 0;
        }
        Log.e("m4==",""+m4);
        if(isSet) {
            edt_feet.setText("" + m1);
            edt_inc.setText("" + new DecimalFormat("##", new DecimalFormatSymbols(Locale.US)).format(m4));
        }
        tv_height.setText(m1 + " FT " + new DecimalFormat("##",new DecimalFormatSymbols(Locale.US)).format(m4)+ " IN");
    }
    /**
     * Writes the height in cm to tv_height and returns it truncated. For example, 1.75 m shows
     * "175.0 cm" and returns 175, while 1.699 m returns 169.
     */
    public static int meterToCm(float meter){
        float cm=meter*100;
        tv_height.setText(cm + " cm");
        return (int)cm;
    }
    /**
     * Shows the stored height on the report in the unit chosen by the inch flag; the edit fields
     * are not touched.
     */
    public static  void setHeightText(Context context){
        float h= Constants.getHeight(context);
        if (Constants.checkIsInch(context)){
            meterToInchAndFeet(h,null,null,false);
        }else{
            meterToCm(h);
        }
    }
    /**
     * Puts the first stored weight, kept in kg, in the add-weight field in the chosen unit and
     * highlights that unit. Nothing changes when no weight is stored.
     */
    private void showStoredWeight(List<WeightDateModel> weightDateModels, EditText edt_hor_weight, TextView btn_hor_kg, TextView btn_hor_pound) {
        if(weightDateModels!=null && weightDateModels.size()>0){
            if (Constants.checkIsKg(getApplicationContext())) {
                edt_hor_weight.setText(""+weightDateModels.get(0).weight);
                setbgandcolor(getApplicationContext(),btn_hor_kg,btn_hor_pound);
            } else {
                edt_hor_weight.setText(""+kgToPound(weightDateModels.get(0).weight));
                setbgandcolor(getApplicationContext(),btn_hor_pound,btn_hor_kg);
            }
        }
    }

    /**
     * Builds, but does not show, the dialog for logging a weight on a chosen day. The calendar
     * cannot go past today and opens on today. If a weight is already stored for the day shown, it
     * is prefilled in the chosen unit, which is highlighted.
     */
    public  void showAddDateTimeDialog() {
        // Built once from onCreate, so the views and listeners below persist for every later show
        // of this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(
                getApplicationContext());
        final View view = inflater.inflate(R.layout.dialog_weight_date, null);
        builder.setView(view);
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR,-1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR,1);
        final TextView btn_hor_pound = view.findViewById(R.id.btn_hor_pound);
        final TextView btn_hor_kg = view.findViewById(R.id.btn_hor_kg);
        final EditText edt_hor_weight = view.findViewById(R.id.edt_hor_weight);
        final CalendarViewHorizontal cal_hori=view.findViewById(R.id.cal_hori);

        cal_hori.setHeaderColor(R.color.white);
        cal_hori.setHeaderLabelColor(R.color.black);
        Calendar calendar=Calendar.getInstance();
       // Uses the same "dd/MM/yyyy" English pattern as the save and click handlers, so the lookup
       // strings for one day match.
       currentdat=new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.getTime());
        // Today is both the latest selectable day and the starting selection; setDate throws if
        // the day lies outside the allowed range, and the exception is only logged.
        cal_hori.setMaximumDate(calendar);
        try {
            cal_hori.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        List<WeightDateModel> weightDateModels= new ArrayList<>();
        manager.open();
        // Looks up any weight already stored for today so the field opens prefilled.
        weightDateModels= manager.getweightAndDate(currentdat);
        manager.close();
        showStoredWeight(weightDateModels, edt_hor_weight, btn_hor_kg, btn_hor_pound);
        // Each tap looks up the tapped day. When that day has no weight, showStoredWeight changes
        // nothing, so the field keeps whatever it held before.
        cal_hori.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Log.e("onclick==","true");
                Calendar clickedDayCalendar = eventDay.getCalendar();
                List<WeightDateModel> weightDateModels= new ArrayList<>();
                manager.open();
                String currentdat1=new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(clickedDayCalendar.getTime());
                weightDateModels= manager.getweightAndDate(currentdat1);
                manager.close();
                showStoredWeight(weightDateModels, edt_hor_weight, btn_hor_kg, btn_hor_pound);
            }
        });

        // Switching to pounds converts the field's number and stores the new unit choice. With an
        // empty field only the highlight changes and the unit flag stays as it was.
        btn_hor_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                setbgandcolor(getApplicationContext(),btn_hor_pound,btn_hor_kg);
                if(!TextUtils.isEmpty(edt_hor_weight.getText().toString())) {
                    float kg=Constants.toFloat(edt_hor_weight.getText().toString());
                    // Pressing pound assumes the field currently holds kg, so pressing it twice
                    // converts twice. Text that is not a number counts as 0.
                    edt_hor_weight.setText(""+kgToPound(kg));
                    Constants.setIsKg(getApplicationContext(),false);
                }
            }
        });
        // Mirror of the pound button: it treats the field as pounds and converts it to kg. For
        // example, 154.35 becomes 70.0.
        btn_hor_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                setbgandcolor(getApplicationContext(),btn_hor_kg,btn_hor_pound);
                if(!TextUtils.isEmpty(edt_hor_weight.getText().toString())) {
                    float pound=Constants.toFloat(edt_hor_weight.getText().toString());
                    edt_hor_weight.setText(""+poundToKg(pound));
                    Constants.setIsKg(getApplicationContext(),true);
                }
            }
        });

        // Saves the field's weight for the selected calendar day. An empty field does nothing; a
        // number outside 10 to 550 shows a toast. When the unit flag is pounds, the value is
        // converted to kg before storing, so the database always holds kg.
        builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                float kg=0;
                if(!TextUtils.isEmpty(edt_hor_weight.getText().toString())) {
                  kg=Constants.toFloat(edt_hor_weight.getText().toString());
                    if((kg>10 && kg<=550))
                    {

                        if (!Constants.checkIsKg(getApplicationContext())) {
                            kg = poundToKg(kg);
                        }


                        try {
                            manager.open();
                            // The day comes from the calendar's selection, not from today, so past
                            // days can be logged.
                            String setdate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(cal_hori.getSelectedDate().getTime());
                                manager.addDateWeight(kg, setdate);
                            Log.e("setdate==", "" + setdate);
                            manager.close();
                            Log.e("getorcurrent===", "".concat(setdate + "====" + currentdat));
                            // Only a weight logged for today also becomes the current weight shown
                            // on the report.
                            if (setdate.equals(currentdat)) {
                                Constants.setIsKg(getApplicationContext(), true);
                                Constants.setWeight(getApplicationContext(), kg);
                            }
                            // Redraws the chart and the weight labels so the new point and the
                            // current weight show at once.
                            setScatterChartData();
                            setweightData(getApplicationContext());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(ActivityReport.this, getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
      // Kept in a field so the add-weight icon can show this same dialog again.
      alertDialog = builder.create();
    }
    /**
     * Binds views and listeners, fills the weight, height and BMI text, totals the workout history
     * and fills the week grid. The static TextViews must be bound before the three set* calls,
     * which write into them.
     */
    public  void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scatterChart = findViewById(R.id.scatter_chart);
        layout_history=findViewById(R.id.layout_history);
        btn_edt_bmi=findViewById(R.id.btn_edt_bmi);
        btn_edt_height=findViewById(R.id.btn_edt_height);
        img_add_weight=findViewById(R.id.img_add_weight);
        seekBar_bmi=findViewById(R.id.seekBar_bmi);
        // The BMI bar is for display only: setBmiData moves it, and the user cannot drag it.
        seekBar_bmi.setEnabled(false);
        initDataToSeekbar();

        btn_edt_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The BMI and height buttons open the same dialog, which edits weight and height
                // together.
                setBMIdialog( ActivityReport.this);
            }
        });

        btn_edt_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBMIdialog(ActivityReport.this);
            }
        });
       layout_history.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               historyClick();
           }
       });
       tv_kcal=findViewById(R.id.tv_kcal);
       tv_total_workout=findViewById(R.id.tv_total_workout);
       tv_total_duration=findViewById(R.id.tv_total_duration);
       tv_records=findViewById(R.id.tv_records);
       tv_bmi=findViewById(R.id.tv_bmi);
       tv_bmi_type=findViewById(R.id.tv_bmi_type);
       tv_current_weight=findViewById(R.id.tv_current_weight);
       tv_heaviest_weight=findViewById(R.id.tv_heaviest_weight);
       tv_height=findViewById(R.id.tv_height);
       tv_lightest_weight=findViewById(R.id.tv_lightest_weight);
       setweightData(getApplicationContext());
       setHeightText(getApplicationContext());
       setBmiData(getApplicationContext());
       tv_records.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               historyClick();
           }
       });
       img_add_weight.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               alertDialog.show();
           }
       });
        rec_history=findViewById(R.id.rec_history);
       // Seven columns give one row per week, matching the Sunday-to-Saturday dates built below.
       rec_history.setLayoutManager(new GridLayoutManager(getApplicationContext(),7));
       int total_workout=0,kcal=0;
        manager.open();
       historyModelList=manager.getAllHistory();
        manager.close();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // With no history, the three totals keep the layout's default text.
        if(historyModelList!=null && historyModelList.size()>0){
            long total_duration=0;
            for (ModelHistory modelHistory:historyModelList) {
                // Each stored duration must be a whole-number string; it is read as milliseconds
                // and summed.
                total_duration+=Long.parseLong(modelHistory.duration);
                // This ends up equal to the number of history rows.
                total_workout=historyModelList.size();
                kcal+=modelHistory.kcal;
            }
            // Minutes are not capped at 60. For example, 3,725,000 ms gives 62 min and 5 s, shown
            // as minutes:seconds.
            int mins = (int) TimeUnit.MILLISECONDS.toMinutes(total_duration);
            int sec = (int) ((TimeUnit.MILLISECONDS.toSeconds(total_duration) -
                    TimeUnit.MINUTES.toSeconds(mins)));
            String s_mins= Constants.placeZeroIfNeede(mins);
            String s_sec=Constants.placeZeroIfNeede(sec);
            tv_total_duration.setText(s_mins+":"+s_sec);
            tv_total_workout.setText(""+total_workout);
            tv_kcal.setText(""+kcal);
        }
        Calendar cal = Calendar.getInstance();
        // Moves to the Sunday that starts the current week, whatever week rules the locale has.
        // Adding 6 days gives that week's Saturday, so the grid of 7 columns shows one week.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String startdate=dateFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_WEEK, 6);
        String end=dateFormat.format(cal.getTime());
       // Expands the week's start and end into the list of day strings that the seven-column grid
       // shows.
       List<String> workoutdetail= Constants.getDates(startdate,end);
        Log.e("starrt or end==",startdate+" == end 1=="+end);
       weekHistory=new AdapteReportWeekHistory(workoutdetail,getApplicationContext());
        rec_history.setAdapter(weekHistory);




    }
   /**
    * Builds the six colored segments of the BMI bar, in order, from the widths above. For example,
    * the first is 15/40 = 37.5% and the second 3.5/40 = 8.75%.
    */
   public void initDataToSeekbar(){
        progressItemList = new ArrayList<>();
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage =(first/totalSpan)*100;
        Log.i("Mainactivity", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color1;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (second/totalSpan)*100;
        mProgressItem.color = R.color.color2;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (third/totalSpan)*100;
        mProgressItem.color = R.color.color3;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage =(fourth/totalSpan)*100;
        mProgressItem.color = R.color.color4;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fifth/totalSpan)*100;
        mProgressItem.color = R.color.color5;
        progressItemList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (sixth/totalSpan)*100;
        mProgressItem.color = R.color.color6;
        progressItemList.add(mProgressItem);
        // The bar receives both the segments and the tick labels, then is redrawn.
        seekBar_bmi.initData(progressItemList,stringList);
        seekBar_bmi.invalidate();
    }



    /**
     * Shows the stored BMI to two decimals. It moves the bar to its whole-number part and picks a
     * category: 30 or more is obesity, 25 up to 30 is overweight, 18.5 up to 25 is healthy, and
     * below 18.5 is underweight.
     */
    public static  void setBmiData(Context context){
        float bmi=Constants.getBmi(context);
        // US symbols keep "." as the decimal mark whatever the device locale is.
        tv_bmi.setText(""+ new DecimalFormat("#.##",
                new DecimalFormatSymbols(Locale.US)).format(Constants.getBmi(context)));
        // The cast truncates, so a BMI of 22.86 puts the bar at 22.
        seekBar_bmi.setProgress((int)bmi);
        if(bmi>=30){
            tv_bmi_type.setText(context.getResources().getString(R.string.obesity));
        }else if(bmi>=25){
            tv_bmi_type.setText(context.getResources().getString(R.string.over_weight));
        }else if(bmi>=18.5 && bmi<25){
            tv_bmi_type.setText(context.getResources().getString(R.string.healthy_weight));
        }else if(bmi<18.5){
            tv_bmi_type.setText(context.getResources().getString(R.string.under_weight));
        }
    }
    /**
     * Recomputes BMI from the stored weight in kg and height in meters, stores it, then refreshes
     * the BMI views. For example, 70 kg at 1.75 m gives 70 / 3.0625 = 22.86.
     */
    public static void calculateBMI(Context context){
        float weight=Constants.getWeight(context);
        float height=Constants.getHeight(context);
        float bmi =weight/(height*height);
        Log.e("bmi==",""+bmi);
        Constants.setBmi(context,bmi);
        setBmiData(context);
    }
    /**
     * Shows the current, heaviest and lightest weights. They are stored in kg and shown as kg to
     * two decimals, or converted to pounds without rounding.
     */
    public  static void setweightData(Context context){
        DecimalFormat df = new DecimalFormat("#.##",
                new DecimalFormatSymbols(Locale.US));
        float cur_weight=Constants.getWeight(context);
        float heav_weight=Constants.getHeaviestWeight(context);
        float lighest_weight=Constants.getLightWeight(context);
        Log.e("current_weight===","-"+cur_weight);
        if(Constants.checkIsKg(context)) {
            tv_current_weight.setText(df.format(cur_weight) + context.getResources().getString(R.string.kilogram));
            tv_heaviest_weight.setText(df.format(heav_weight) + context.getResources().getString(R.string.kilogram));
            tv_lightest_weight.setText(df.format(lighest_weight) + context.getResources().getString(R.string.kilogram));
        }else {
            tv_current_weight.setText(kgToPound(cur_weight)+context.getResources().getString(R.string.pound));
            tv_heaviest_weight.setText(kgToPound(heav_weight)+context.getResources().getString(R.string.pound));
            tv_lightest_weight.setText(kgToPound(lighest_weight)+context.getResources().getString(R.string.pound));
        }
    }
    private  void historyClick(){
        startActivity(new Intent(getApplicationContext(),ActivityHistory.class));
    }
    /**
     * Shows the dialog for editing the current weight and height in either unit. It opens on the
     * stored values in the stored units, and on save it stores them, logs today's weight and
     * refreshes every report view. Because it is static it relies on the bound views and the
     * manager.
     */
    public static void setBMIdialog(final Activity activity){
        final Context context=activity.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(
                activity.getApplicationContext());
        final View view = inflater.inflate(R.layout.dialog_add_weight, null);
        builder.setView(view);
        builder.setCancelable(true);
        final TextView tvHeight = view
                .findViewById(R.id.tvHeight);
        final LinearLayout layoutHeight = view
                .findViewById(R.id.layoutHeight);
        final EditText edt_weight = view.findViewById(R.id.edt_weight);
        final EditText edt_cm = view.findViewById(R.id.edt_cm);
        final EditText edt_kg = view.findViewById(R.id.edt_kg);
        final EditText edt_feet = view.findViewById(R.id.edt_feet);
        final EditText edt_in = view.findViewById(R.id.edt_in);
        final TextView btn_kg = view.findViewById(R.id.btn_kg);
        final TextView btn_pound =view.findViewById(R.id.btn_pound);
        final TextView btn_cm = view.findViewById(R.id.btn_cm);
        final TextView btn_in =view.findViewById(R.id.btn_in);

        layoutHeight.setVisibility(View.VISIBLE);
        tvHeight.setVisibility(View.VISIBLE);

        // Two weight fields exist: edt_kg for kg and edt_weight for pounds. The unit is read back
        // on save from which of the two is visible.
        if (Constants.checkIsKg(context)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            edt_kg.setText(""+ new DecimalFormat("##.##",
                    new DecimalFormatSymbols(Locale.US)).
                    format(Constants.getWeight(context)));
            setbgandcolor(context,btn_kg,btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float pound=kgToPound( Constants.getWeight(context));
            edt_weight.setText(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(pound));
            setbgandcolor(context,btn_pound,btn_kg);
        }

        // The height fields work the same way. In inches mode, meterToInchAndFeet fills feet and
        // inches and also rewrites tv_height with the stored height.
        if (Constants.checkIsInch(context)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            meterToInchAndFeet(Constants.getHeight(context), edt_feet, edt_in,true);
            setbgandcolor(context,btn_in,btn_cm);
        } else {
            setbgandcolor(context,btn_cm,btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            edt_cm.setText(""+meterToCm( Constants.getHeight(context)));
        }

        // Converts the pound field into the kg field and swaps which one is visible; an empty
        // pound field gives 0.
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setbgandcolor(context,btn_kg,btn_pound);
                edt_weight.setVisibility(View.GONE);
                edt_kg.setVisibility(View.VISIBLE);
                float launs=0;
                if(!TextUtils.isEmpty(edt_weight.getText().toString()))
                    launs=(Constants.toFloat(edt_weight.getText().toString()));
                float KG=poundToKg(launs);
                edt_kg.setText(""+new DecimalFormat("##.##",
                        new DecimalFormatSymbols(Locale.US)).format(KG));
            }
        });
        // Converts the kg field into the pound field; an empty kg field gives 0.
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setbgandcolor(context,btn_pound,btn_kg);
                edt_weight.setVisibility(View.VISIBLE);
                edt_kg.setVisibility(View.GONE);
                float ounce;
                float kg=0;
                if(TextUtils.isEmpty(edt_kg.getText().toString()))
                     kg=0;
                else
                    kg=Constants.toFloat(edt_kg.getText().toString());
                ounce=kgToPound(kg);

                 edt_weight.setText(""+new DecimalFormat("##.##",
                 new DecimalFormatSymbols(Locale.US)).format(ounce));
            }
        });

        // Converts the feet and inch fields to whole cm, for example 5 ft 9 in gives 175 cm. Both
        // fields must hold whole numbers, because they are read with Integer.parseInt.
        btn_cm.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick( final View view) {
                setbgandcolor(context, btn_cm, btn_in);

                edt_feet.setVisibility(View.GONE);
                edt_in.setVisibility(View.GONE);
                edt_cm.setVisibility(View.VISIBLE);
                int feet = TextUtils.isEmpty(edt_feet.getText().toString()) ? 0 : Integer.parseInt(edt_feet.getText().toString());
                int in = TextUtils.isEmpty(edt_in.getText().toString()) ? 0 : Integer.parseInt(edt_in.getText().toString());
                float meter=feetAndInchToMeter(feet,in);
                edt_cm.setText(""+meterToCm(meter));
                // meterToCm also wrote tv_height; the screen keeps the stored height until save.
                setHeightText(context);
            }

        });
        // Converts the cm field into feet and inches, carrying inches that round to 12. The second
        // call puts the stored height back on the report, because the conversion wrote the unsaved
        // value into tv_height.
        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setbgandcolor(context,btn_in,btn_cm);
                edt_feet.setVisibility(View.VISIBLE);
                edt_in.setVisibility(View.VISIBLE);
                edt_cm.setVisibility(View.GONE);
                float cm=!TextUtils.isEmpty(edt_cm.getText().toString())? Constants.toFloat(edt_cm.getText().toString()):0;
                float meter=cmToMeter(cm);
                meterToInchAndFeet(meter,edt_feet, edt_in,true);
                setHeightText(context);
            }
        });


        // Validates and stores the weight first, then the height. A failed check shows a toast and
        // returns before today's weight is logged; a weight stored before a failed height check
        // stays stored. An empty field keeps its stored value.
        builder.setPositiveButton(activity.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                float cmeter = 0;
                float kg = 0, pound = 0, cm = 0;
                // The visible field decides the unit, so the unit last chosen with the buttons is
                // the one saved.
                if (edt_kg.getVisibility()==View.VISIBLE) {
                    if(!TextUtils.isEmpty(edt_kg.getText().toString())) {
                        kg = Constants.toFloat(edt_kg.getText().toString());
                        // The valid range is more than 10 and at most 150 kg.
                        if ((kg > 10 && kg <= 150)) {
                            Constants.setIsKg(context, true);
                            Constants.setWeight(context, kg);
                        } else {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                     if(!TextUtils.isEmpty(edt_weight.getText().toString())) {
                         // Pounds are converted to kg before the range check. For example, 330 lb
                         // is 149.66 kg and passes, while 331 lb is 150.11 kg and fails.
                         pound = poundToKg(Constants.toFloat(edt_weight.getText().toString()));
                         if ((pound > 10 && pound <= 150)) {
                             // Only the unit flag differs from the kg branch; the stored value is
                             // kg in both.
                             Constants.setIsKg(context, false);
                             Constants.setWeight(context, pound);
                         } else {
                             Toast.makeText(activity.getApplicationContext(),
                                     activity.getResources().getString(R.string.enter_valid_weight), Toast.LENGTH_SHORT).show();
                             return;
                         }
                     }
                }

                if (edt_cm.getVisibility()==View.VISIBLE) {
                    if(!TextUtils.isEmpty(edt_cm.getText().toString())) {
                        cm = Constants.toFloat(edt_cm.getText().toString());
                        // Accepts cm from Constants.MIN_HEiGHT to Constants.MAX_HEiGHT inclusive.
                        if (!(cm<Constants.MIN_HEiGHT || cm>Constants.MAX_HEiGHT)) {
                            Constants.setIsInch(context, false);
                            cmeter = cmToMeter(Float.parseFloat(edt_cm.getText().toString()));
                            // Rounds meters to four decimals through text; US symbols keep the "."
                            // that parseFloat needs. For example, 1.752539 becomes 1.7525.
                            float n=Float.parseFloat(new DecimalFormat( ".####",  new DecimalFormatSymbols(Locale.US)).format(cmeter));
                            Constants.setHeight(context,n);
                        } else {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                       // In feet and inches mode both fields must be filled; if either is empty,
                       // the height is left unchanged.
                       if(!TextUtils.isEmpty(edt_feet.getText().toString())
                               && !TextUtils.isEmpty(edt_in.getText().toString())) {

                           // Feet must be a whole number, because isNumeric parses an int.
                           if( isNumeric(edt_feet.getText().toString())) {
                               float feet =Float.parseFloat(edt_feet.getText().toString());
                               // Rejects feet outside 1 to 8, inches above 12, and any inches with
                               // 8 feet, so the tallest accepted height is 8 ft 0 in.
                               if((feet==8 && Float.parseFloat(edt_in.getText().toString())>0) ||
                                       Float.parseFloat(edt_in.getText().toString())>12 || (feet<1 ||  feet >8)){
                                   Toast.makeText(activity.getApplicationContext(),
                                           activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                                   return ;
                               }else {
                                   Constants.setIsInch(context, true);
                                   // For example, 5 ft 9 in gives 1.5239 + 0.2286 = 1.7525 m.
                                   float meter = feetAndInchToMeter(Float.parseFloat(edt_feet.getText().toString()), Float.parseFloat(edt_in.getText().toString()));
                                   float n=Float.parseFloat(new DecimalFormat( ".####",new DecimalFormatSymbols(Locale.US)).format(meter));
                                           Constants.setHeight(context,n);
                               }
                           }else {
                               Toast.makeText(activity.getApplicationContext(),
                                       activity.getResources().getString(R.string.enter_valid_height), Toast.LENGTH_SHORT).show();
                               return;
                           }
                        }
                }
                // Reads the weight back from Constants, so an empty weight field logs the
                // previously stored weight.
                float current_weight=Constants.getWeight(context);
                Calendar calendar= Calendar.getInstance();
                manager.open();
                String currentdate=new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.getTime());
                // Today's weight is logged in the same "dd/MM/yyyy" form the chart and the
                // add-weight dialog use.
                manager.addDateWeight(current_weight, currentdate);
                Log.e("setdate==", "" + currentdate);
                manager.close();

                setScatterChartData();
                Log.e("current1==",""+current_weight);
                float heaviest_weight=0,lighest_weight=0;
                heaviest_weight=Constants.getHeaviestWeight(context);
                lighest_weight=Constants.getLightWeight(context);
                Log.e("heavy1==",""+heaviest_weight);
                Log.e("light1==",""+lighest_weight);
                float weight11=0,weight12=0;
                // A stored value of 0 means no heaviest yet. For example, with heaviest 80 and
                // current 85 the new heaviest is 85; with current 75 it stays 80.
                if(heaviest_weight==0 || current_weight>heaviest_weight){
                    weight11=current_weight;
                }else {
                    weight11=heaviest_weight;
                }
                // The same rule keeps the lightest, with 0 meaning none yet.
                if(lighest_weight==0 || current_weight<lighest_weight){
                    weight12=current_weight;
                }else {
                    weight12=lighest_weight;
                }
                // These steps refresh the BMI, the heaviest and lightest weights, and the labels;
                // setweightData runs after both extremes are stored, so it shows the new values.
                calculateBMI(context);
                Constants.setHeaviestWeight(context,weight11);
                Constants.setLightWeight(context,weight12);
                setweightData(context);
                setHeightText(context);

                dialog.dismiss();
            }
        });

        edt_in.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Each click creates a new dialog with fresh fields loaded from the stored values.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * True only for text that Integer.parseInt accepts: "5" and "-3" pass, while "5.5", " 5" and
     * "" fail.
     */
    public static boolean isNumeric(String strNum) {
        try {
           int d= Integer.parseInt(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    public static float cmToMeter(float cm){
        return cm/100;
    }
    /**
     * Uses 3.281 feet and 39.37 inches per meter; fractional inputs are allowed.
     */
    public static float feetAndInchToMeter(float fts,float inc){
        return (float)(fts /3.281)+(float)(inc/ 39.37);
    }
    /**
     * For example, 70 kg gives 154.35 lb. The result is not rounded.
     */
    public static float kgToPound(float kg){
        return  (float)(kg *2.205);
    }
    /**
     * Inverse of kgToPound with the same factor, so 154.35 lb gives back 70.0 kg.
     */
    public static float poundToKg(float pound){
        return (float)(pound / 2.205);
    }

    /**
     * Marks one of two unit buttons as chosen: a left-to-right gradient from colorPrimary to
     * colorPrimaryDark with white text. The other button gets the border drawable and black text.
     */
    public static void setbgandcolor(Context context, TextView selectedText,
                                     TextView nonSelectedText) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color1= context.getResources().getColor(R.color.colorPrimary);
        int color2= context.getResources().getColor(R.color.colorPrimaryDark);

        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        int[] int1 = new int[]{color1,color2};
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(int1);
        ContextCompat.getDrawable(context,R.drawable.btn_bg_rect);
        selectedText.setBackground(gradientDrawable);
        selectedText.setTextColor(Color.WHITE);
        nonSelectedText.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        nonSelectedText.setTextColor(Color.BLACK);
}

    /**
     * Returns every day of the current year, in order, as "dd/MM/yyyy" strings: 365 entries, or
     * 366 in a leap year. Its index positions become the chart's x axis.
     */
    public static ArrayList<String> getDateOfYear() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String yearStr = df.format(c.getTime());
        int year = Integer.parseInt(yearStr);
        Log.e("year==",""+year);
        int month = 1;
        String[] months = new DateFormatSymbols().getMonths();
        DateFormat dateFormat=new SimpleDateFormat("MM");

        ArrayList<String> mapList = new ArrayList<>();
        // getMonths() may end with a 13th, empty name (the JVM's does), so the twelve months are counted
        for (month = 0; month < 12; month++) {
            Log.e("months==",""+(month+1));
            // Months here are 1-based, as calculateMonthEndDate expects.
            Date date = calculateMonthEndDate((month + 1), year);
            String lastDateOfMOnth = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
            ArrayList<Date> datelist=new ArrayList<>();

            DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date startDate=null;
            Date endDate=null;
            try {
               // For example, month 3 gives "1/3/" plus the year; the pattern also parses day and
               // month without leading zeros.
               startDate = dateFormat1.parse("1/"+(month+1)+"/"+year);
                endDate = dateFormat1.parse(lastDateOfMOnth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
                Calendar startCal=Calendar.getInstance();
           startCal.setTime(startDate);

            Calendar endCal=Calendar.getInstance();
            endCal.setTime(endDate);

            // Both ends are included: the loop stops only after passing the month's last day.
            while (startCal.after(endCal) == false) {
                datelist.add(startCal.getTime());
                mapList.add(dateFormat1.format(startCal.getTime()));
                Log.e("datess==",""+dateFormat1.format(startCal.getTime()));
                startCal.add(Calendar.DATE, 1);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

        }
        Log.e("xdatessize==",""+mapList.size());
        return mapList;
    }

    /**
     * Returns midnight on the last day of a month, where month is 1 to 12; the day count comes
     * from the table, and February gains a day in leap years.
     */
    public static Date calculateMonthEndDate(final int month, final int year) {

        // month is 1-based; index 0 is unused
        int[] months = new int[] { 29, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException here.
        int day = months[month];
        GregorianCalendar calendar = new GregorianCalendar();
        // For example, month 2 gives 28, or 29 when isLeapYear is true for that year.
        if (calendar.isLeapYear(year) && (2 == month)) {
            day++;
        }
        // GregorianCalendar counts months from 0, hence month-1.
        calendar = new GregorianCalendar(year, month-1, day);
        return new Date(calendar.getTime().getTime());
    }

}
