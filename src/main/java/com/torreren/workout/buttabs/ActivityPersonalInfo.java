/*
 * Lets the user view and edit profile values (gender, birth date, height and weight), each read
 * from and written back through Constants. onCreate binds the views in init, routes every tap to
 * this activity's onClick, then paints the gender toggles and the height, weight and birth-date
 * labels from the stored values. Each tap in onClick either opens a dialog (date picker, height
 * dialog or weight dialog) or flips the stored gender. Each dialog writes to Constants and then
 * calls the matching label method, so the screen reflects the saved value. Weight is stored in
 * kilograms and height in meters; the kg/lb flag and the cm label only change what is shown and
 * typed.
 */
package com.torreren.workout.buttabs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Serves as the click listener for the gender toggles and the three profile rows, so one switch on
 * the view id handles all of them.
 */
public class ActivityPersonalInfo extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout layoutHeight,layoutWeight,layoutBirthDate;
    Toolbar toolbar;
    TextView tvMale,tvFemale,tvWeight,tvHeight,tvBirthDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info);

        init();

        clickListeners();
        setTvBgs();
        setheightTxt();
        setWeightTxt();

        // A stored day of 0 means no birth date has been picked yet, so a prompt is shown instead;
        // otherwise the label reads day-month-year, such as 5-3-1990.
        if (Constants.getSelectedBirthDate(getApplicationContext())==0){
            tvBirthDate.setText(getResources().getString(R.string.add_birth_date));
        }else {
            tvBirthDate.setText(Constants.getSelectedBirthDate(getApplicationContext())+"-"+
                    Constants.getSelectedBirthMonth(getApplicationContext())+"-"+
                    Constants.getSelectedYear(getApplicationContext()));
        }
    }

    /**
     * Each of the five views shares this activity as its listener, so a new clickable row also
     * needs a case in onClick.
     */
    private void clickListeners() {
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);

        layoutBirthDate.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWeight.setOnClickListener(this);
    }

    private void init() {
        tvFemale = findViewById(R.id.tvFemale);
        toolbar = findViewById(R.id.toolbar);
        tvMale = findViewById(R.id.tvMale);
        tvWeight = findViewById(R.id.tvWeight);
        tvHeight = findViewById(R.id.tvHeight);
        tvBirthDate = findViewById(R.id.tvBirthDate);

        layoutWeight = findViewById(R.id.layoutWeight);
        layoutBirthDate = findViewById(R.id.layoutBirthDate);
        layoutHeight = findViewById(R.id.layoutHeight);

        // setSupportActionBar has to come first, because getSupportActionBar returns the bar
        // installed by that call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.personal_info));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutBirthDate:

                Calendar calendar = Calendar.getInstance();
                int mYear = Constants.getSelectedYear(getApplicationContext());
                int mMonth= Constants.getSelectedBirthMonth(getApplicationContext());;
                int mDay =  Constants.getSelectedBirthDate(getApplicationContext());;
                // A day of 0 means nothing was saved, so the picker opens on day 1 of the stored
                // month and year rather than on an invalid day.
                if (mDay == 0)
                    mDay =1;
                // the stored month is 1-based, the picker expects 0-based
                if (mMonth > 0)
                    mMonth = mMonth - 1;



                // The picker reports a 0-based month, so 1 is added before display and storage to
                // keep the stored month 1-based, matching the subtraction above. Picking 5 March
                // 1990 gives monthOfYear 2, shows 5-3-1990 and stores month 3.
                DatePickerDialog mBirthDatePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        tvBirthDate.setText(dayOfMonth+"-"+(monthOfYear + 1)+"-"+year);
                        Constants.setSelectedBirthDate(getApplicationContext(),dayOfMonth);
                        Constants.setSelectedBirthMonth(getApplicationContext(),(monthOfYear + 1));
                        Constants.setSelectedYear(getApplicationContext(),year);
                    }
                }, mYear, mMonth, mDay);
                mBirthDatePickerDialog.show();



                break;
            case R.id.layoutHeight:
                // The flag puts the shared dialog in height mode, where input is taken in
                // centimetres.
                openHeightWidthDialog(true);
                break;
            case R.id.layoutWeight:
                showWeightDialog();
                break;
            case R.id.tvFemale:
                // The new gender is saved first, and setTvBgs then repaints both toggles from the
                // stored flag.
                Constants.setIsMale(getApplicationContext(),false);
                setTvBgs();
                break;
            case R.id.tvMale:
                Constants.setIsMale(getApplicationContext(),true);
                setTvBgs();
        }
    }
    /**
     * Opens a weight dialog prefilled in the saved unit. The kg and lb buttons convert whatever is
     * typed, and OK converts the entry back to kilograms, checks its range, and saves the weight,
     * the unit and the heaviest and lightest records.
     */
    private void showWeightDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_add_weight,null);

        EditText edt_weight = promptsView.findViewById(R.id.edt_weight);
        TextView btn_kg = promptsView.findViewById(R.id.btn_kg);
        TextView btn_pound = promptsView.findViewById(R.id.btn_pound);

        boolean isKg=Constants.checkIsKg(getApplicationContext());

        float weight = Constants.getWeight(getApplicationContext());

        if (isKg){
            setBgsColor(btn_kg,btn_pound);
            edt_weight.setHint(getResources().getString(R.string.kg));
        }else{
            setBgsColor(btn_pound,btn_kg);
            edt_weight.setHint(getResources().getString(R.string.lb));
            // The saved weight is always in kilograms, so it is converted only for display when
            // pounds are the chosen unit.
            weight  = Constants.kgToPound(weight);
        }

        edt_weight.setText(String.valueOf(weight));
        // currently selected unit (true = kg), shared with the listeners below
        boolean ar[] = {isKg};

        // The unit flag sits in a one-element array because anonymous listeners can capture only
        // effectively final locals; writing ar[0] lets the kg, lb and OK handlers share one
        // changeable unit.
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is converted only when switching away from pounds, so tapping kg while
                // kg is already chosen leaves the number unchanged; empty text is skipped because
                // there is nothing to convert.
                if (!ar[0]){
                    if (!TextUtils.isEmpty(edt_weight.getText().toString())){
                        float kgw = Constants.poundToKg(Constants.toFloat(edt_weight.getText().toString()));
                        edt_weight.setText(String.valueOf(kgw));
                    }

                }
                ar[0]=true;
                setBgsColor(btn_kg,btn_pound);
                edt_weight.setHint(getResources().getString(R.string.kg));
            }
        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the kg handler: the number is converted only when leaving kilograms.
                if (ar[0]){
                    if (!TextUtils.isEmpty(edt_weight.getText().toString())){
                        float kgp = Constants.kgToPound(Constants.toFloat(edt_weight.getText().toString()));
                        edt_weight.setText(String.valueOf(kgp));
                    }
                }


                ar[0]=false;
                setBgsColor(btn_pound,btn_kg);
                edt_weight.setHint(getResources().getString(R.string.lb));
            }
        });



        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                // Empty input just closes the dialog without saving anything.
                if(!TextUtils.isEmpty(edt_weight.getText().toString())){

                    float w = Constants.toFloat(edt_weight.getText().toString());
                    // A pound entry is converted to kilograms first, so the range check and the
                    // stored value are both in kilograms.
                    if (!ar[0]){
                        w = Constants.poundToKg(w);
                    }
                    // Only weights above 10 and up to 150 kg are accepted: 10 is rejected, 150 is
                    // saved, and 150.5 is rejected with a toast.
                    if (w<=10 || w>150){
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.enter_valid_weight),Toast.LENGTH_SHORT).show();
                    }else {

                        // The unit preference is saved only with a valid weight, so switching
                        // units and then failing the check keeps the earlier preference.
                        Constants.setIsKg(getApplicationContext(),ar[0]);
                        Constants.setWeight(getApplicationContext(),w);
                        setWeightTxt();


                        float weight1 = Constants.getWeight(getApplicationContext());
                        float heav = Constants.getHeaviestWeight(getApplicationContext());
                        float light = Constants.getLightWeight(getApplicationContext());
                        Log.e("heavy1==",heav+"");
                        Log.e("light1==",light+"");
                        // A record of 0 counts as unset. With heaviest 70 and lightest 60, saving
                        // 75 makes heaviest 75 and leaves lightest at 60; the first save, with
                        // both at 0, sets both to the new value.
                        if (heav==0 || weight1>heav){
                            heav = weight1;
                        }
                        if (light==0 || weight1<light){
                            light = weight1;
                        }
                        Constants.setHeaviestWeight(getApplicationContext(),heav);
                        Constants.setLightWeight(getApplicationContext(),light);


                    }
                }
                dialog.dismiss();

            }
        });
        builder.setView(promptsView);
        builder.show();
    }
    /**
     * The first view gets the filled background that marks it as chosen, and the second gets the
     * bordered one.
     */
    private void setBgsColor(TextView fromTv, TextView toTv){
        fromTv.setBackgroundResource(R.drawable.btn_bg_rect);
        toTv.setBackgroundResource(R.drawable.rect_layout_border);
    }

    public void setheightTxt() {

        // Height is stored in meters and converted to centimetres only for the label.
        float news = Constants.getHeight(getApplicationContext());
        news = Constants.meterToCm(news);
        String height = news+" cm ";
        tvHeight.setText(height);
    }

    public void setWeightTxt() {
        String kg=getResources().getString(R.string.kg);
        // The label shows kilograms, or the converted pound value when the stored flag says
        // pounds.
        float w = Constants.getWeight(getApplicationContext());
        if (!Constants.checkIsKg(getApplicationContext())){
            kg=getResources().getString(R.string.lb);
            w=Constants.kgToPound(w);
        }
        String weight = " "+w+" "+kg;
        tvWeight.setText(weight);
    }
    /**
     * Builds a single-field dialog; in height mode it is prefilled with the saved height in
     * centimetres, otherwise it only carries a kilogram hint.
     */
    private void openHeightWidthDialog(boolean isHeight){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_height_weight,null);

        EditText edtHeightWeight = promptsView.findViewById(R.id.edtHeightWeight);

        if (isHeight){
            float getH = Constants.meterToCm(Constants.getHeight(getApplicationContext()));
            edtHeightWeight.setText(String.valueOf(getH));
            edtHeightWeight.setHint(getResources().getString(R.string.height_in_cm));
            setheightTxt();
        }else {
            edtHeightWeight.setHint(getResources().getString(R.string.weight_in_kg));
            setWeightTxt();
        }

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                if(!TextUtils.isEmpty(edtHeightWeight.getText().toString())){

                    float getValue = Constants.toFloat(edtHeightWeight.getText().toString());

                    if (isHeight){

                        // The limits are compared with the typed centimetre value, and an
                        // out-of-range entry shows a toast and returns before anything is saved.
                        if (getValue < Constants.MIN_HEiGHT || getValue > Constants.MAX_HEiGHT) {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enter_valid_height),Toast.LENGTH_SHORT).show();
                            return;
                        }

                        float input = Float.parseFloat(edtHeightWeight.getText().toString());
                        // The typed centimetres are parsed again and converted to meters, the unit
                        // in which height is stored.
                        input=Constants.cmToMeter(input);
                        // Formatting with US symbols gives at most four fraction digits and a '.'
                        // separator that Float.parseFloat can read in any device locale; for
                        // example 1.234567 becomes "1.2346".
                        DecimalFormat df = new DecimalFormat(".####",new DecimalFormatSymbols(Locale.US));
                        input = Float.parseFloat(df.format(input));
                        Constants.setHeight(getApplicationContext(),input);
                        setheightTxt();

                    }else{

                        // In weight mode the typed number is stored directly as the kilogram
                        // weight.
                        Constants.setWeight(getApplicationContext(),getValue);
                        setWeightTxt();


                    }


                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.setView(promptsView);
        builder.show();
    }

    private void setTvBgs() {
        // Paints the toggles from the stored flag rather than from the last tap, so the screen
        // opens in the saved state.
        if (Constants.checkIsMale(getApplicationContext())){
            setSelectedTvs(tvMale,tvFemale);
        }else {
            setSelectedTvs(tvFemale,tvMale);
        }
    }

    /**
     * The chosen view gets primary-coloured text on white, and the other gets the reverse colours.
     */
    private void setSelectedTvs(TextView selectedTv, TextView unSelectedTv) {
        selectedTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        selectedTv.setBackgroundColor(getResources().getColor(R.color.white));
        unSelectedTv.setTextColor(getResources().getColor(R.color.white));
        unSelectedTv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
    /**
     * Only finishes this activity, which returns to whatever screen is below it in the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
