/*
 * Lists the exercises of one workout day, supports reordering them by drag, and marks the ones
 * already recorded as done. The constructor reads the progress record through DataManager and
 * parses its exercise field into a list of integer ids. Each bind looks up the exercise's name and
 * image by exercise_id and loads the image from a raw resource with Glide. When a row is dragged,
 * onItemMove swaps the entries in memory and in the database so the new order is stored. Taps go
 * to the listener set through setExerciseClickListeners.
 */
package com.torreren.workout.buttabs.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torreren.workout.buttabs.Constants;
import com.torreren.workout.buttabs.ItemTouchHelperAdapter;
import com.torreren.workout.buttabs.Model.ModelExercise;
import com.torreren.workout.buttabs.Model.ModelExerciseDetail;
import com.torreren.workout.buttabs.Model.ModelProgress;
import com.torreren.workout.buttabs.OnStartDragListener;
import com.torreren.workout.buttabs.R;
import com.torreren.workout.buttabs.data.DataManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterExerciseList extends RecyclerView.Adapter<AdapterExerciseList.MyViewHolder> implements ItemTouchHelperAdapter {
    List<ModelExercise> exerciseList;
    Activity context;
    recItemInterface anInterfaceObj;
    DataManager dataManager;
    List<Integer> integerList;
    static final String HLS_STREAMING_SAMPLE =
            "http://videos.example/video/upload/w_300,h_150,c_crop,q_70/sample.mp4";

    OnStartDragListener mDragStartListener;

    /**
     * The list is swapped before notifying the RecyclerView, and after the swap the entries at
     * fromPosition and toPosition are the two rows that changed places, so their ids are the ones
     * written to the database.
     */
    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {

        Collections.swap(exerciseList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        dataManager.open();
        dataManager.swapData(exerciseList.get(fromPosition).id, exerciseList.get(toPosition).id);
        dataManager.close();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public interface recItemInterface {
        void exerciseItemClick(ModelExercise modelExercise, int position);
    }

    public AdapterExerciseList(Activity context, List<ModelExercise> exerciseList, int plan_type, OnStartDragListener mDragStartListener) {
        this.exerciseList = exerciseList;
        this.context = context;
        this.mDragStartListener = mDragStartListener;
        // Starts empty, so when there is no progress record or its text is empty no exercise is
        // marked complete.
        integerList = new ArrayList<>();
        dataManager = new DataManager(context);
        dataManager.open();
        if (dataManager.isProgressContain(plan_type, Constants.getSelectedPlanType(context))) {

            ModelProgress alarmModel = dataManager.getAllProgress(Constants.getSelectedPlanType(context), plan_type);
            if (!TextUtils.isEmpty(alarmModel.exercise)) {
                // The progress text is a JSON array whose values are compared with
                // ModelExercise.id in onBindViewHolder.
                integerList = new Gson().fromJson(alarmModel.exercise, new TypeToken<List<Integer>>() {
                }.getType());

            }
        }
        dataManager.close();
    }


    public void setExerciseClickListeners(recItemInterface anInterfaceObj) {
        this.anInterfaceObj = anInterfaceObj;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exercise_level, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelExerciseDetail exerciseDetail = new ModelExerciseDetail();
        dataManager.open();
        // Exercise details are read from the database on every bind, using the row's exercise_id.
        exerciseDetail = dataManager.getExerciseById(exerciseList.get(position).exercise_id, context);
        dataManager.close();
        holder.tv_title.setText(exerciseDetail.exercise_name);
        holder.tv_time.setText(exerciseList.get(position).duration);

        // Uses DEFAULT_VIDEO_NAME when the exercise has no image name; getIdentifier then turns
        // the name into a raw resource id, and gives 0 when no such resource exists.
        String img_name = Constants.DEFAULT_VIDEO_NAME;
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            img_name = exerciseDetail.exercise_img;
        }
        int id = context.getResources().getIdentifier(img_name, "raw", context.getPackageName());

        Glide.with(context).asBitmap().load(id).into(holder.img_exercise);
        // The complete marker shows on the exercises that the day's progress holds.
        if (integerList != null && integerList.contains(exerciseList.get(position).id)) {
            holder.img_complete.setVisibility(View.VISIBLE);
        } else {
            holder.img_complete.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stream into a file named abc.mp4 in 1024-byte chunks until read returns 0 or
     * less, closes both streams and returns the file; any IOException gives null.
     */
    private File createFileFromInputStream(InputStream inputStream) {

        try {
            File f = new File("abc.mp4");
            OutputStream outputStream = new FileOutputStream(f);
            byte buffer[] = new byte[1024];
            int length = 0;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.close();
            inputStream.close();

            return f;
        } catch (IOException e) {
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_exercise;
        TextView tv_title, tv_time;
        ImageView img_complete;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            img_complete = itemView.findViewById(R.id.img_complete);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (anInterfaceObj != null) {
                // Passes the exercise model together with the row's current adapter position.
                anInterfaceObj.exerciseItemClick(exerciseList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
