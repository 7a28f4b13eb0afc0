/*
 * Lists the saved reminders with their repeat days, time, an on/off switch and a delete action.
 * Each bind strips the JSON brackets and quotes from the repeat text, picks a sun icon for times
 * containing AM and a moon icon otherwise, and sets the switch from the ison string. Turning the
 * switch writes "1" or "0" through DataManager and mirrors it in the in-memory model. A delete tap
 * only passes the reminder id to the listener set through setInteface.
 */
package com.torreren.workout.buttabs.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Model.ReminderModel;
import com.torreren.workout.buttabs.R;
import com.torreren.workout.buttabs.data.DataManager;

import java.util.ArrayList;
import java.util.List;

public class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.MyViewHolder> {
    deleteinter deleteinterObj;
    Context context;
    List<ReminderModel> reminderModels = new ArrayList<>();
    DataManager manager;

    public interface deleteinter {
        void onDoDelete(int id);
    }

    public void setInteface(deleteinter deleteinterObj) {
        this.deleteinterObj = deleteinterObj;
    }


    public AdapterReminder(List<ReminderModel> reminderModels, Context context) {
        this.reminderModels = reminderModels;
        this.context = context;
        // DataManager comes from getInstance, and it is opened only around each switch write.
        manager = DataManager.getInstance(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The character class removes every [, ], " , | and $ character, so ["Mon","Tue"] becomes
        // Mon,Tue.
        String days = reminderModels.get(position).repeat.replaceAll("[\\]\\[\"|\"$]", "");
        holder.tv_days.setText(days);
        Log.e("ison==",""+reminderModels.get(position).ison);
        String time = reminderModels.get(position).time;
        holder.tv_time.setText(time);

        // Any time text containing AM gets the sun icon; all other text, including text without AM
        // or PM, gets the moon.
        if (time.contains("AM")) {
            holder.imgShift.setImageResource(R.drawable.ic_sun);
        } else {
            holder.imgShift.setImageResource(R.drawable.ic_moon_outline);
        }

        // Detach the listener of a recycled row so setting the state does not update another reminder
        holder.switch_ison.setOnCheckedChangeListener(null);
        // Only the exact string "1" counts as on.
        if (reminderModels.get(position).ison.equals("1")) {
            holder.switch_ison.setChecked(true);
        } else {
            holder.switch_ison.setChecked(false);
        }

        holder.switch_ison.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is written to the database first and then copied into the model,
                // so a later rebind shows the same state.
                manager.open();
                if (isChecked) {
                    manager.updateIsON(reminderModels.get(position).id, "1");

                } else {
                    manager.updateIsON(reminderModels.get(position).id, "0");
                }
                manager.close();
                reminderModels.get(position).ison = isChecked ? "1" : "0";
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInteface must have been called before a delete tap; only the id is passed,
                // and the row is not removed here.
                deleteinterObj.onDoDelete(reminderModels.get(position).id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgShift;
        TextView tv_days, tv_time;
        Switch switch_ison;
        TextView tv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgShift = itemView.findViewById(R.id.imgShift);
            tv_days = itemView.findViewById(R.id.tv_days);
            tv_time = itemView.findViewById(R.id.tv_time);
            switch_ison = itemView.findViewById(R.id.switch_ison);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
