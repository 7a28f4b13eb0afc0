/*
 * Builds a new reminder from a 12-hour time and a set of weekdays, then stores it and returns to
 * the reminder list. Hour, minute and AM/PM are each chosen in their own dialog, and each dialog
 * writes its padded value back into a TextView. Tapping a day toggles its index string in
 * selectedTxtList, and setTvBgs repaints all seven days after each tap. On Done, the selected
 * indices are mapped through Constants.getReminderDaysList() and saved as Gson JSON through
 * DataManager, and back() then restarts ActivityReminder.
 */
package com.torreren.workout.buttabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torreren.workout.buttabs.data.DataManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityAddReminder extends AppCompatActivity implements View.OnClickListener{

    TextView tvSun, tvSat,tvFri,tvWed,tvThu,tvTue,tvMon,tvTimeType,tvMinute,tvHour;
    Button btnDone;
    /**
     * The day views in Monday-to-Sunday order; a view's position here is also its tag and the
     * index used to look up its day name when saving.
     */
    List<TextView> txtList;

    String timeType1="AM", timeType2="PM";
    /**
     * Holds day indices as strings ("0" to "6"), so tags must go through String.valueOf before
     * contains or remove will match them.
     */
    List<String> selectedTxtList;
    DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);

        txtList = new ArrayList<>();
        selectedTxtList = new ArrayList<>();

        manager = DataManager.getInstance(getApplicationContext());

        // Must run before the txtList.add calls below, or the list would be filled with null
        // views.
        init();

        txtList.add(tvMon);
        txtList.add(tvTue);
        txtList.add(tvWed);
        txtList.add(tvThu);
        txtList.add(tvFri);
        txtList.add(tvSat);
        txtList.add(tvSun);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When no day is selected nothing is stored, but back() below still leaves the
                // screen.
                if (selectedTxtList!=null && selectedTxtList.size()>0){

                    List<String> days= new ArrayList<>();
                    // Walks txtList order rather than click order, so tapping Thursday and then
                    // Monday still yields the day for index 0 followed by the day for index 3.
                    for (int i = 0; i < txtList.size(); i++) {
                        if (selectedTxtList.contains(String.valueOf(i)))
                            days.add(Constants.getReminderDaysList().get(i));
                    }

                    Gson gson= new Gson();
                    String daysJson=gson.toJson(days);

                    // Joins the three fields, giving for example "05:00 AM" with the defaults set
                    // further down.
                    String timeText=tvHour.getText().toString()+":"
                            +tvMinute.getText().toString()+" "+tvTimeType.getText().toString();
                    // The database is opened just for this one insert and closed straight after
                    // it.
                    manager.open();
                    manager.insertReminder(timeText,daysJson,true);
                    manager.close();
                }

                back();
            }
        });

        tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHourIndicatorDialog();
            }
        });

        tvMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMinuteIndicatorDialog();
            }
        });

        tvTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeTypeDialog();
            }
        });

        // Default time shown is 05:00 AM; the pickers do not read these fields, so they start from
        // their own fixed values.
        tvHour.setText("05");
        tvMinute.setText("00");
        tvTimeType.setText(timeType1);

        // Every day starts out selected, and each view is tagged with its Integer index so onClick
        // can find it in selectedTxtList.
        for (int i = 0; i < txtList.size(); i++) {
            selectedTxtList.add(String.valueOf(i));
            txtList.get(i).setTag(i);
            txtList.get(i).setOnClickListener(this);
        }
        setTvBgs();
    }

    public void showHourIndicatorDialog() {
        Calendar c = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View picker = inflater.inflate(R.layout.dialog_number_picker, null);
        builder.setView(picker);

        final NumberPicker numberPicker=picker.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(12);
        // The picker always opens at 5, whatever hour is currently shown.
        numberPicker.setValue(5);

        builder.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String value=String.valueOf(numberPicker.getValue());
                        // Pads single-digit hours, so 7 becomes "07" while 10 to 12 stay as they
                        // are.
                        if (value.length()<2)value= "0"+numberPicker.getValue();
                        tvHour.setText(value);
                    }
                });

        builder.show();
    }

    public void showTimeTypeDialog() {
        Calendar c = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View picker = inflater.inflate(R.layout.dialog_number_picker, null);

        // This programmatic layout with two buttons is what the dialog shows; it is passed to
        // setView below.
        LinearLayout ll= new LinearLayout(this);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(10,10,10,10);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.setMargins(10,10,10,10);

        final Button timeType1Button = new Button(this);
        timeType1Button.setText(timeType1);
        timeType1Button.setTextColor(Color.WHITE);
        timeType1Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        timeType1Button.setLayoutParams(lps);
        ll.addView(timeType1Button);

        final Button timeType2Button = new Button(this);
        timeType2Button.setText(timeType2);
        timeType2Button.setTextColor(Color.WHITE);
        timeType2Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        timeType2Button.setLayoutParams(lps);
        ll.addView(timeType2Button);

        String timeTypeStr = tvTimeType.getText().toString().trim();
        // A one-element array lets the button listeners change the pending choice from inside
        // anonymous classes. It reaches tvTimeType only on OK, so Cancel keeps the old value.
        final String[] timeTypeAdd= new String[1];
        timeTypeAdd[0]= timeTypeStr;


        // Any text other than exactly "AM" highlights the PM button.
        if (timeTypeStr.equals(timeType1)){
            setSelectedButton(timeType1Button,timeType2Button);
        } else{
            setSelectedButton(timeType2Button,timeType1Button);
        }

        timeType1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedButton(timeType1Button,timeType2Button);
                timeTypeAdd[0]=timeType1;
            }
        });

        timeType2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedButton(timeType2Button, timeType1Button);
                timeTypeAdd[0]=timeType2;
            }
        });

        builder.setView(ll);

        builder.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        tvTimeType.setText(timeTypeAdd[0]);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * The first button gets the primary colour to mark it chosen, and the second gets the lighter
     * blue.
     */
    public void setSelectedButton(Button boutonA, Button boutonB){
        int colorDark = getResources().getColor(R.color.colorPrimary);
        String colorString = "#88AFF3";
        int colorLight = Color.parseColor(colorString);
        boutonA.setBackgroundColor(colorDark);
        boutonB.setBackgroundColor(colorLight);
    }

    public void showMinuteIndicatorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View picker = inflater.inflate(R.layout.dialog_number_picker, null);
        builder.setView(picker);

        final NumberPicker numberPicker=picker.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(59);
        // Starts at minute 5, not at the shown minute.
        numberPicker.setValue(5);

        builder.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String value=String.valueOf(numberPicker.getValue());
                        // Pads single-digit minutes, so 5 becomes "05" and "00" comes out for
                        // zero.
                        if (value.length()<2)value= "0"+numberPicker.getValue();
                        tvMinute.setText(value);
                    }
                });

        builder.show();
    }

    /**
     * Starts ActivityReminder as a new activity, so the list is read again, and finishes this one.
     */
    private void back() {
        startActivity(new Intent(getApplicationContext(), ActivityReminder.class));
        finish();
    }


    private void setTvBgs() {
        for (int i = 0; i < txtList.size(); i++) {
            // mutate() gives each day its own drawable state, so one view's colour filter does not
            // tint the others that load the same resource.
            Drawable dr = ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tv_rect).mutate();
            // Selected days are tinted opaque white and unselected ones half-transparent white;
            // the Integer tag becomes "3" and so on to match the list entries.
            dr.setColorFilter(selectedTxtList.contains(String.valueOf(txtList.get(i).getTag()))
                    ? Color.WHITE:Color.parseColor("#80FFFFFF") , PorterDuff.Mode.SRC_IN);
            txtList.get(i).setBackground(dr);
        }
    }

    private void init(){
        tvSun=findViewById(R.id.tvSun);
        btnDone=findViewById(R.id.btnDone);
        tvSat=findViewById(R.id.tvSat);
        tvFri=findViewById(R.id.tvFri);
        tvWed=findViewById(R.id.tvWed);
        tvThu=findViewById(R.id.tvThu);
        tvTue=findViewById(R.id.tvTue);
        tvMon=findViewById(R.id.tvMon);
        tvTimeType=findViewById(R.id.tvTimeType);
        tvMinute=findViewById(R.id.tvMinute);
        tvHour=findViewById(R.id.tvHour);
    }

    /**
     * Handles taps on the seven day views only, since they are the only views given this listener.
     * The cast relies on that.
     */
    @Override
    public void onClick(View v) {
        TextView tv= (TextView) v;
        String tag=String.valueOf(tv.getTag());
        Log.e("gettag==","--"+tag);
        // remove gets a String here, so it removes by equality rather than by position; a second
        // tap undoes the first.
        if (selectedTxtList.contains(tag))
            selectedTxtList.remove(tag);
        else
            selectedTxtList.add(tag);

        setTvBgs();
    }
}
