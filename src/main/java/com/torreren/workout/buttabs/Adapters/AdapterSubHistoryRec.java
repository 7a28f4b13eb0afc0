/*
 * Binds a list of ModelHistory rows to RecyclerView items. onCreateViewHolder inflates the row
 * layout, and the view holder looks up its six TextViews once. onBindViewHolder then fills those
 * views from the row at that position. It resolves the plan title through
 * MainActivity.getModelTrainingById and formats the duration through Constants.onTicks.
 * formateDateFromstring is a static helper for reformatting a date string from one pattern to
 * another.
 */
package com.torreren.workout.buttabs.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Constants;
import com.torreren.workout.buttabs.MainActivity;
import com.torreren.workout.buttabs.Model.ModelHistory;
import com.torreren.workout.buttabs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One row per finished workout: plan title, day, date, start time, duration and kcal.
 */
public class AdapterSubHistoryRec extends RecyclerView.Adapter<AdapterSubHistoryRec.MyViewHolder> {
    Activity context;
    List<ModelHistory> historyList;

    public AdapterSubHistoryRec(Activity context, List<ModelHistory> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    /**
     * Reformats a date string, e.g. ("dd/MM/yyyy", "dd", "07/03/2024") gives "07"; a date that does
     * not parse gives "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String date) {
        try {
            // Both formats use the default locale, which setLanguage changes; the input pattern
            // must match how the date was stored, as "dd/MM/yyyy" does for the rows ActivityRest
            // writes.
            return new SimpleDateFormat(outputFormat).format(new SimpleDateFormat(inputFormat).parse(date));
        } catch (ParseException e) {
            Log.e("formateDate==", "" + e.getMessage());
            return "";
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_history_rec, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelHistory history = historyList.get(position);
        // The title comes from the row's own plan id, so each row keeps its plan's title after the
        // selected plan changes.
        holder.tv_title.setText(MainActivity.getModelTrainingById(history.plan_id, context).title);
        holder.tv_day.setText(context.getResources().getString(R.string.day) + " " + history.day);
        holder.tv_date.setText(history.date);
        holder.tv_time.setText(history.start_time);
        // The duration is stored in milliseconds.
        holder.tv_duration.setText(Constants.onTicks(Long.parseLong(history.duration)));
        // kcal is shown as stored, followed by the unit.
        holder.tv_kcal.setText(history.kcal + " kCal");
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks each view up once when it is created, so rebinding a recycled row needs
         * no further findViewById calls.
         */
        TextView tv_title, tv_day, tv_date, tv_time, tv_duration, tv_kcal;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_kcal = itemView.findViewById(R.id.tv_kcal);
        }
    }
}
