/*
 * Shows one row per date string in weekList and marks the dates that appear in stored workout
 * history. The constructor reads all history records once through DataManager and keeps just their
 * date strings. Each bind step formats the row's date into a day number and a weekday initial,
 * colors today's date blue, and swaps the plain icon for a check mark when the date is in history.
 * Both checks compare whole strings, so weekList, history dates and today's date must all use the
 * dd/MM/yyyy pattern.
 */
package com.torreren.workout.buttabs.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Model.ModelHistory;
import com.torreren.workout.buttabs.R;
import com.torreren.workout.buttabs.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdapteReportWeekHistory extends RecyclerView.Adapter<AdapteReportWeekHistory.MyViewHolder> {
    /**
     * Date strings, one per row; the bind step parses them as dd/MM/yyyy and also compares them
     * with today and with history as plain text.
     */
    List<String> weekList;
    Context context;
    List<ModelHistory> historyModelList = new ArrayList<>();
    DataManager manager;
    /**
     * Date of every history record, filled once in the constructor; repeated dates do no harm
     * because only contains() reads this list.
     */
    List<String> historyDate = new ArrayList<>();

    public AdapteReportWeekHistory(List<String> weekList, Context context) {
        this.weekList = weekList;
        this.context = context;

        // History is read once here, so records saved later only show after a new adapter is
        // built.
        manager = DataManager.getInstance(context);
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();


        // A null or empty result leaves historyDate empty, so no row gets the check mark.
        if (historyModelList != null && historyModelList.size() > 0) {
            for (int i = 0; i < historyModelList.size(); i++) {
                historyDate.add(historyModelList.get(i).date);
            }


        }
    }


    @Override
    public AdapteReportWeekHistory.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_history_rec, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(AdapteReportWeekHistory.MyViewHolder holder, int position) {

        // Keeps only the day-of-month part of the row's date for the large label.
        String date = AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "dd", weekList.get(position));


        final Calendar cal = Calendar.getInstance();
        // Today is formatted with the same pattern, and an English locale, so it can be matched
        // against weekList entries as strings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String todaydate = sdf.format(cal.getTime());


        holder.tv_date.setText(date);
        // Only the first letter of the short weekday name is shown.
        holder.tv_day.setText(AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "E", weekList.get(position)).charAt(0) + "");


        // Both icons are reset first because a recycled holder still shows the state of its
        // previous row.
        holder.img.setVisibility(View.VISIBLE);
        holder.img_today.setVisibility(View.GONE);


        Log.e("historysize==", historyModelList.size() + "");


        if (todaydate.equals(weekList.get(position))) {

            holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));
        }


        // Matching is by exact string, so a history date in any other format never counts as done.
        // Without history, today keeps the color set just above.
        if (historyDate != null && historyDate.contains(weekList.get(position))) {
            holder.img.setVisibility(View.GONE);
            holder.img_today.setVisibility(View.VISIBLE);
            holder.img_today.setImageResource(R.drawable.ic_check_black_24dp);

            Log.e("hismatch1=", "true");

            holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));


        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.img_today.setVisibility(View.GONE);
            // Rows without history still color today blue and every other date black, which
            // overwrites a color left on a recycled holder.
            holder.tv_date.setTextColor(context.getResources().getColor(todaydate.equals(weekList.get(position)) ? R.color.td_main_blue : R.color.black));
            Log.e("hismatch1==", "false");
        }


    }

    @Override
    public int getItemCount() {
        return weekList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_day, tv_date;
        ImageView img, img_today;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            img = itemView.findViewById(R.id.img);
            img_today = itemView.findViewById(R.id.img_today);


        }
    }
}
