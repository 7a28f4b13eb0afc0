/*
 * Lists the day numbers of one workout plan as cards and marks the next day to train. The
 * constructor first applies the locale of the selected voice language, then reads the last
 * completed day from history and adds one, capped at Constants.TOTAL_DAYS. That day gets the
 * plan's drawable, white text and an arrow; the other days get a white background, black text and
 * a completed icon. Each bind then reads the day's exercise count, calories, time, rest flag and
 * progress from DataManager and decides between a status icon, a progress frame and a rest icon. A
 * tap passes the day number to the listener set through setDayListeners.
 */
package com.torreren.workout.buttabs.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.ActivitySetting;
import com.torreren.workout.buttabs.Constants;
import com.torreren.workout.buttabs.Model.ModelProgress;
import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;
import com.torreren.workout.buttabs.R;
import com.torreren.workout.buttabs.VoiceLanguageData;
import com.torreren.workout.buttabs.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AdapterExerciseDaysList extends RecyclerView.Adapter<AdapterExerciseDaysList.MyViewHolder> {
    List<Integer> integerList;
    Context context;
    clickInterface anInterfaceObj;
    DataManager dataManager;
    /**
     * Day number to highlight, the last completed day plus one. Example: with day 3 done last,
     * lastDay becomes 4.
     */
    int lastDay = 0;
    int plan_type;

    /**
     * Receives the day value stored in integerList, not the adapter index.
     */
    public interface clickInterface {
        void onDayClick(int position);
    }

    public void setDayListeners(clickInterface anInterfaceObj) {
        this.anInterfaceObj = anInterfaceObj;
    }

    public AdapterExerciseDaysList(Activity context, List<Integer> integerList, int plan_type) {
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(context));

        // Passes the language and country codes of the selected voice language to ActivitySetting
        // before any string resource is read here.
        ModelVoiceLanguage voiceLangByPos = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context));
        ActivitySetting.setLanguage(context, voiceLangByPos.languageCode, voiceLangByPos.countryCode);
        this.context = context;
        this.integerList = integerList;
        this.plan_type = plan_type;
        Log.e("type===", "--" + plan_type);
        dataManager = new DataManager(context);
        dataManager.open();
        // Read only once, so the highlighted day changes only when a new adapter is created.
        lastDay = dataManager.getLastCompleteDayFromHistory(plan_type);
        dataManager.close();
        // Once lastDay reaches TOTAL_DAYS it is not raised further, so after the final day is done
        // that final day stays highlighted.
        if (lastDay < Constants.TOTAL_DAYS) {
            lastDay += 1;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_days, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Neutral card background; the plan's drawable replaces it only on the highlighted day.
        Drawable simpledrawable = ContextCompat.getDrawable(context, R.drawable.lw_bg_item_level_list_normal);
        Drawable drawable = Constants.getSelecedDrawable(context, plan_type);
        int fontColorRemaining = Color.WHITE;
        Log.e("lastday===", "---" + String.valueOf(integerList.get(position)));
        if (lastDay == Integer.valueOf(integerList.get(position))) {
            holder.tv_title.setTextColor(Color.WHITE);
            simpledrawable = drawable;
            holder.iv_status.setImageResource(R.drawable.ic_right);
            // Turns the arrow around the Y axis by the value of locale_mirror_flip; the other
            // branch sets 0 because holders are reused.
            holder.iv_status.setRotationY(context.getResources().getInteger(R.integer.locale_mirror_flip));

        } else {
            simpledrawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.tv_title.setTextColor(Color.BLACK);
            holder.iv_status.setImageResource(R.drawable.ic_day_completed);
            holder.iv_status.setRotationY(0);

            fontColorRemaining = Color.BLACK;
        }

        // mutate() gives each icon its own state, so tinting it here does not change other users
        // of the same drawable.
        setColorsDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dumbell).mutate(), fontColorRemaining, holder.tvExerciseCount);
        setColorsDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flame).mutate(), fontColorRemaining, holder.tvCal);
        setColorsDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_time_black_24dp).mutate(), fontColorRemaining, holder.tvTime);

        holder.ly_root.setBackground(simpledrawable);

        holder.tv_title.setText(context.getResources().getString(R.string.day) + " " + String.valueOf(integerList.get(position)));

        ModelProgress alarmModel = new ModelProgress();
        // The day's progress, exercise count, calories, time and rest flag are all read within one
        // open and close of the database.
        dataManager.open();
        alarmModel = dataManager.getAllProgress(plan_type, integerList.get(position));
        int totalExerciseCount = dataManager.getTotalExerciseCount(plan_type, integerList.get(position));
        int totalCalCount = dataManager.getTotalCalCount(plan_type, integerList.get(position));
        String totalTime = dataManager.getTimeByDay(plan_type, integerList.get(position));
        boolean isRestday = dataManager.checkIsRest(plan_type, integerList.get(position));
        dataManager.close();


        holder.iv_rest.setVisibility(View.GONE);
        Log.e("model===", "" + alarmModel.exercise);
        // On a rest day the status icon shows only when history holds that day, otherwise the rest
        // icon shows; counts are set to 0 and time to 00:00 whatever the database returned.
        if (isRestday) {
            dataManager.open();
            boolean isHistoryAvailable = dataManager.isHistoryContain(plan_type, integerList.get(position));
            dataManager.close();

            if (isHistoryAvailable) {
                holder.frame_progress.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
            } else {
                holder.frame_progress.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.GONE);
                holder.iv_rest.setVisibility(View.VISIBLE);
            }
            totalExerciseCount = 0;


            totalCalCount = 0;


            totalTime = "00:00";
        } else {
            List<String> exerciseList = new ArrayList<>();
            int listout = 0;
            Gson gson = new Gson();


            // The progress record holds a JSON array of strings, and its length is the number of
            // exercises recorded for the day; a null record, empty text or empty array gives 0.
            if (alarmModel != null && !TextUtils.isEmpty(alarmModel.exercise)) {
                exerciseList = gson.fromJson(alarmModel.exercise, new TypeToken<List<String>>() {
                }.getType());
                if (exerciseList != null && exerciseList.size() > 0) {
                    listout = exerciseList.size();
                } else {
                    listout = 0;
                }
            }
            // The status icon replaces the progress frame on the highlighted day or when all
            // exercises are recorded. Example: 10 exercises with 10 recorded shows the icon, with
            // 4 recorded shows the progress frame.
            if (lastDay == (integerList.get(position)) || totalExerciseCount == listout) {
                holder.frame_progress.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);

            } else {
                holder.frame_progress.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
            }
        }


        holder.tvExerciseCount.setText(String.valueOf(totalExerciseCount) + " " + context.getResources().getString(R.string.exercises));
        holder.tvCal.setText(String.valueOf(totalCalCount) + " kCal");

        holder.tvTime.setText(totalTime);

    }

    /**
     * Uses one color for both the icon and the text, and places the icon at the left of the text
     * at its intrinsic size.
     */
    public void setColorsDrawable(Drawable drawable, int fontColor, TextView textView) {
        Log.e("color==","--"+fontColor);
        drawable.setColorFilter(fontColor, PorterDuff.Mode.SRC_IN);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setTextColor(fontColor);

    }

    @Override
    public int getItemCount() {
        return integerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tvExerciseCount, tvTime, tvCal;
        ImageView ivUncomplete, iv_rest, iv_status;
        FrameLayout frame_progress;
        LinearLayout ly_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tvTime);
            frame_progress = itemView.findViewById(R.id.frame_progress);
            ivUncomplete = itemView.findViewById(R.id.ivUncomplete);
            iv_rest = itemView.findViewById(R.id.iv_rest);
            iv_status = itemView.findViewById(R.id.iv_status);
            tvCal = itemView.findViewById(R.id.tvCal);
            ly_root = itemView.findViewById(R.id.ly_root);
            tvExerciseCount = itemView.findViewById(R.id.tvExerciseCount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the day value at this row, not the index; without a listener the tap does
            // nothing.
            if (anInterfaceObj != null)
                anInterfaceObj.onDayClick(integerList.get(getAdapterPosition()));
        }
    }
}
