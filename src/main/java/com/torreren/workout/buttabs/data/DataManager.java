/*
 * Wraps the asset-backed SQLite database behind one shared instance and turns its tables into
 * model objects: exercise lists per plan and day, exercise details, workout history, per-day
 * progress, weight entries and reminders. Callers get the instance from getInstance and call
 * open() so the database field is set, then run any read or write method, and may call close()
 * when done. Readers run a query, copy each cursor row into a new model, close the cursor and
 * return either a list or a single model. A list is empty when nothing matches, and a single model
 * keeps its default values when no row matches. Writers build ContentValues for insert and update
 * or run plain SQL for deletes, and several catch and log SQLException instead of passing it on.
 * Progress is kept as one row per plan and day whose exercise column holds a JSON array of
 * completed exercise ids, read and written with Gson.
 */
package com.torreren.workout.buttabs.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.torreren.workout.buttabs.Constants;
import com.torreren.workout.buttabs.Model.ModelExercise;
import com.torreren.workout.buttabs.Model.ModelExerciseDetail;
import com.torreren.workout.buttabs.Model.ModelHistory;
import com.torreren.workout.buttabs.Model.ModelProgress;
import com.torreren.workout.buttabs.Model.ReminderModel;
import com.torreren.workout.buttabs.Model.WeightDateModel;
import com.torreren.workout.buttabs.VoiceLanguageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * this is the class which manages all data related operations and also helps in insertion and deletion of dta when called
 */

public class DataManager {

    /**
     * Set only by open(); every query and write method reads it, so open() must run before any of
     * them.
     */
    SQLiteDatabase database;
    /**
     * Created once per DataManager in the constructor; open() asks it for the database each time.
     */
    SQLiteOpenHelper helper;
    /**
     * Shared instance handed out by getInstance; once set it is reused for every later call.
     */
    public static DataManager managerObj;

    /**
     * Only builds the helper; the database itself is not opened until open() is called.
     */
    public DataManager(Context context) {
        helper = new DataHelper(context);
    }

    /**
     * Creates the instance from the first context it receives; later calls return that same object
     * and ignore their context argument.
     */
    public static DataManager getInstance(Context context) {
        if (managerObj == null)
            managerObj = new DataManager(context);
        return managerObj;
    }

    // open database
    public SQLiteDatabase open() {
        // SQLiteOpenHelper returns its cached database while it is still open, so repeated open()
        // calls share one connection. SQLiteAssetHelper copies the packaged database from assets
        // the first time it is opened.
        database = helper.getWritableDatabase();
        return database;
    }

    // close database
    public void close() {
        // Guards the case where open() was never called; a later open() can reopen the database
        // through the helper.
        if (database != null)
            database.close();
    }


    /*
     * get the data of weight and date according to date
     */
    public List<WeightDateModel> getweightAndDate(String date) {
        // The date is passed as a bound argument, so it must match the stored text exactly; no
        // matching rows gives an empty list, not null.
        List<WeightDateModel> weightAndDateList = null;
        Cursor c = database.rawQuery("SELECT * FROM tbl_weight_date WHERE date=?",
                new String[]{String.valueOf(date)});
        weightAndDateList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    WeightDateModel obj = new WeightDateModel();
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.weight = c.getFloat(c.getColumnIndex("weight"));
                    obj.date = c.getString(c.getColumnIndex("date"));
                    weightAndDateList.add(obj);
                } while (c.moveToNext());
            }
        }
        c.close();
        return weightAndDateList;
    }

    /*
     * delete all history, progress, training plan and weight records
     */
    public void resetdatas() {
        // All four deletes share one try, so if one throws, the tables after it are left as they
        // were. Reminders and the exercise tables are not touched.
        try {
            database.execSQL("DELETE FROM tbl_history");
            database.execSQL("DELETE FROM tbl_progress");
            database.execSQL("DELETE FROM tbl_training_plan");
            database.execSQL("DELETE FROM tbl_weight_date");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * delete all reminder data from db
     */
    public void deleteReminderData() {
        try {
            // Removes every reminder row at once; deleteReminder removes a single one.
            database.execSQL("DELETE FROM tbl_reminder");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /*
     * get all excercise according to day and plan_id
     */
    public List<ModelExercise> getAllExerciseByPlanAndDay(int plan_id, int DAY) {
        List<ModelExercise> ExerciseList = null;
        // Rows come back in the order SQLite returns them, and callers receive that as the day's
        // exercise order.
        Cursor c = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id +
                " AND day=" + DAY, null);
        ExerciseList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ModelExercise obj = new ModelExercise();
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.plan_id = c.getInt(c.getColumnIndex("plan_id"));
                    obj.exercise_id = c.getInt(c.getColumnIndex("exercise_id"));
                    obj.day = c.getInt(c.getColumnIndex("day"));
                    obj.exercise_kcal = c.getInt(c.getColumnIndex("exercise_kcal"));
                    obj.duration = c.getString(c.getColumnIndex("duration"));
                    ExerciseList.add(obj);
                } while (c.moveToNext());
            }

        }
        c.close();
        return ExerciseList;
    }

    /*
     * get excercise data data by id
     */
    public ModelExercise getAllExerciseById(int ID) {
        // With no matching row the returned object keeps its default field values; if several rows
        // matched, the loop would leave the last one's values.
        ModelExercise obj = new ModelExercise();
        Cursor c = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE id=" + ID, null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.plan_id = c.getInt(c.getColumnIndex("plan_id"));
                    obj.exercise_id = c.getInt(c.getColumnIndex("exercise_id"));
                    obj.day = c.getInt(c.getColumnIndex("day"));
                    obj.exercise_kcal = c.getInt(c.getColumnIndex("exercise_kcal"));
                    obj.duration = c.getString(c.getColumnIndex("duration"));
                } while (c.moveToNext());
            }

        }
        c.close();
        return obj;
    }

    /*
     * get all reminder data from reminder table
     */
    public List<ReminderModel> getReminderData() {
        List<ReminderModel> reminderList = null;
        // Each row becomes one ReminderModel with its time, repeat and ison columns read as text;
        // an empty table returns an empty list.
        Cursor c = database.rawQuery("SELECT * FROM tbl_reminder", null);
        reminderList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    ReminderModel obj = new ReminderModel();
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.time = c.getString(c.getColumnIndex("time"));
                    obj.repeat = c.getString(c.getColumnIndex("repeat"));
                    obj.ison = c.getString(c.getColumnIndex("ison"));
                    reminderList.add(obj);

                } while (c.moveToNext());
            }

        }
        c.close();
        return reminderList;
    }


    /*
     * get all reminder data from reminder table in list of time
     */
    public List<String> getReminderTimeList() {
        List<String> reminderTimeList = null;
        // Reads only the time column, one entry per reminder row, so two reminders at the same
        // time give two equal entries.
        Cursor c = database.rawQuery("SELECT time FROM tbl_reminder", null);
        reminderTimeList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    reminderTimeList.add(c.getString(c.getColumnIndex("time")));
                } while (c.moveToNext());
            }
        }
        c.close();
        return reminderTimeList;
    }


    /*
     * this function will accept time, repeat and ison and insert in database
     */
    public void insertReminder(String time, String repeat, boolean ison) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        // ison is put as a Boolean, which SQLite stores as the integer 1 or 0.
        values.put("ison", ison);
        database.insert("tbl_reminder", null, values);
    }

    /*
     * this function will accept ison and update in database
     */
    public void updateIsON(int id, String isOn) {
        try {
            // isOn is placed into the SQL text unquoted, so it must already be a valid SQL literal
            // such as a number. An SQL error is logged and not rethrown.
            String sql = "UPDATE tbl_reminder SET ison=" + isOn + " WHERE id=" + id;
            database.execSQL(sql);

        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /*
     * this function will accept reminder id and will delete it in database
     */
    public void deleteReminder(int id) {
        try {
            // Deleting an id that does not exist changes nothing and raises no error.
            String sql = "DELETE FROM tbl_reminder WHERE id=" + id;
            database.execSQL(sql);

        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /*
     * this function will accept id and delete that weight and date entry
     */
    public void deleteDateWeight(int id) {
        try {
            // addDateWeight calls this to remove earlier entries for a date before it inserts the
            // new one.
            String sql = "DELETE FROM tbl_weight_date WHERE id=" + id;
            database.execSQL(sql);

        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }


    /*
     * this function will accept weight and date and save in database,
     * replacing any entry for the same date
     */
    public void addDateWeight(float weight, String date) {
        List<WeightDateModel> data = new ArrayList<>();
        // The whole table is loaded so that every row with the new date can be found and deleted.
        // For example, if two rows share that date, both are removed before the single insert
        // below, which leaves at most one entry for the date.
        data = getAllweightAndDate();
        for (int i = 0; i < data.size(); i++) {
            Log.e("dateorweight==", data.get(i).date+"");
            Log.e("dateorweight1==", data.get(i).weight+"");
            if (data.get(i).date.equals(date)) {
                deleteDateWeight(data.get(i).id);
            }
        }
        Log.e("afterdeletesize==", data.size()+"");

        try {
            ContentValues values = new ContentValues();
            values.put("weight", weight);
            values.put("date", date);
            database.insert("tbl_weight_date", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("db_errr=", "" + e.getMessage());
        }
    }

    /*
     * get all weight and date from table
     */
    public List<WeightDateModel> getAllweightAndDate() {
        // Returns every weight entry in table order; addDateWeight uses it to find rows with a
        // matching date.
        List<WeightDateModel> weightAndDateList = null;
        Cursor c = database.rawQuery("SELECT * FROM tbl_weight_date", null);
        weightAndDateList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    WeightDateModel obj = new WeightDateModel();
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.weight = c.getFloat(c.getColumnIndex("weight"));
                    obj.date = c.getString(c.getColumnIndex("date"));
                    weightAndDateList.add(obj);
                } while (c.moveToNext());
            }

        }
        c.close();
        return weightAndDateList;
    }


    /*
    get history dates list
    */
    public List<String> getHistoryDatesList() {
        List<String> dateList = null;
        // DISTINCT collapses several workouts on one day into a single date string; an empty
        // history gives an empty list.
        Cursor c = database.rawQuery("SELECT DISTINCT date FROM tbl_history ", null);
        dateList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    dateList.add(c.getString(c.getColumnIndex("date")));
                } while (c.moveToNext());
            }
        }
        c.close();
        return dateList;
    }

    /*
     * get detail of each exercise according to id
     */
    public ModelExerciseDetail getExerciseById(int ID, Context mContext) {
        Log.e("get_pos==","--"+Constants.getSelectedVoicelang(mContext));
        // The voice language chosen in the app's settings decides which name and detail columns
        // are read below.
        String lang = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(mContext)).languageCode;
        ModelExerciseDetail obj = new ModelExerciseDetail();
        Cursor c = database.rawQuery("SELECT * FROM tbl_exercise_detail WHERE exercise_id=" + ID, null);
        // With no row for this exercise id, the returned object keeps its default field values.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    obj.exercise_id = c.getInt(c.getColumnIndex("exercise_id"));

                    // en_US reads the base columns; any other code X reads exercise_name_X and
                    // exercise_detail_X, so for example de_DE gives exercise_name_de_DE.
                    if(lang.equals("en_US")){
                        obj.exercise_name = c.getString(c.getColumnIndex("exercise_name"));
                        obj.exercise_detail = c.getString(c.getColumnIndex("exercise_detail"));
                    }else {
                        String getNameColumn = "exercise_name_" + lang;
                        String getDetailColumn = "exercise_detail_" + lang;
                        Log.e("getcolummn===","--"+getNameColumn+"---"+getDetailColumn);
                        try {
                            obj.exercise_name = c.getString(c.getColumnIndex(getNameColumn));
                            obj.exercise_detail = c.getString(c.getColumnIndex(getDetailColumn));
                        }catch (Exception e){
                            e.printStackTrace();
                            obj.exercise_name = c.getString(c.getColumnIndex("exercise_name"));
                            obj.exercise_detail = c.getString(c.getColumnIndex("exercise_detail"));
                        }

                    }

                    // Image and video are read from the same columns whatever the language.
                    obj.exercise_img = c.getString(c.getColumnIndex("exercise_img"));
                    obj.exercise_video = c.getString(c.getColumnIndex("exercise_video"));

                } while (c.moveToNext());
            }

        }
        c.close();
        return obj;
    }

    /*
     * check if history contains exercise of that day or not
     */
    public boolean isHistoryContain(int plan_id, int DAY) {
        // True as soon as any history row exists for this plan and day, however many there are.
        boolean is = false;
        Cursor c = database.rawQuery("SELECT * FROM tbl_history WHERE" +
                " plan_id=" + plan_id + " AND day=" + DAY, null);
        if (c.getCount() != 0) {
            is = true;
            c.close();
            return is;
        }
        c.close();
        return is;
    }

    /*
     * get all history from db
     */
    public List<ModelHistory> getAllHistory() {
        List<ModelHistory> historyList = null;
        // Returns one model per stored workout, in table order; several rows can share a plan, day
        // and date.
        Cursor c = database.rawQuery("SELECT * FROM tbl_history", null);
        historyList = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ModelHistory obj = new ModelHistory();
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.plan_id = c.getInt(c.getColumnIndex("plan_id"));
                    obj.day = c.getInt(c.getColumnIndex("day"));
                    obj.duration = c.getString(c.getColumnIndex("duration"));
                    obj.kcal = c.getInt(c.getColumnIndex("kcal"));
                    obj.date = c.getString(c.getColumnIndex("date"));
                    obj.start_time = c.getString(c.getColumnIndex("start_time"));
                    historyList.add(obj);
                } while (c.moveToNext());
            }

        }
        c.close();
        return historyList;
    }

    /*
     * get progress of a plan and day
     */
    public ModelProgress getAllProgress(int plan_id, int DAY) {
        // With no progress row the model keeps its defaults and an empty exercise field; with
        // several rows the last one read wins.
        ModelProgress obj = new ModelProgress();
        Cursor c = database.rawQuery("SELECT * FROM tbl_progress WHERE " +
                "plan_id=" + plan_id + " AND day=" + DAY, null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    obj.id = c.getInt(c.getColumnIndex("id"));
                    obj.day = c.getInt(c.getColumnIndex("day"));
                    obj.plan_id = c.getInt(c.getColumnIndex("plan_id"));
                    obj.exercise = c.getString(c.getColumnIndex("exercise"));

                } while (c.moveToNext());
            }

        }
        c.close();
        return obj;
    }

    /*
     * get total count of excercise
     */
    public int getTotalExerciseCount(int plan_id, int DAY) {
        int size = 0;
        // Only the number of rows is used; none of the selected columns are read.
        Cursor c = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE " +
                "plan_id=" + plan_id + " AND day=" + DAY, null);
        size = c.getCount();
        c.close();
        return size;
    }

    /*
     * get burned cal total
     */
    public int getTotalCalCount(int plan_id, int DAY) {
        int kcal = 0;
        // Sums exercise_kcal over the day's rows, so rows with 5, 8 and 12 give 25; a day with no
        // rows gives 0.
        Cursor c = database.rawQuery("SELECT exercise_kcal FROM tbl_exercise_list WHERE " +
                "plan_id=" + plan_id + " AND day=" + DAY, null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    kcal = kcal + c.getInt(c.getColumnIndex("exercise_kcal"));
                } while (c.moveToNext());
            }

        }
        c.close();
        return kcal;
    }

    /*
     * check rest exercise
     */
    public boolean checkIsRest(int plan_id, int DAY) {
        boolean isRest = false;
        Cursor c = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE " +
                "plan_id=" + plan_id + " AND day=" + DAY, null);
        int size = c.getCount();
        c.close();
        // A day with zero or one exercise row counts as a rest day, so one row returns true and
        // two rows return false.
        if (size <= 1) {
            isRest = true;
        }
        return isRest;
    }

    /*
     * Get last completed day from history
     */
    public int getLastCompleteDayFromHistory(int plan_id) {
        // Returns the highest day number that has any history for the plan, so days 2, 5 and 3
        // give 5; a plan with no history gives 0.
        List<Integer> daylist = null;
        Cursor c = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE " +
                "plan_id=" + plan_id, null);
        daylist = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    daylist.add(c.getInt(c.getColumnIndex("day")));
                } while (c.moveToNext());
            }
            // Sorted and reversed, so the first item is the highest day, whatever order SQLite
            // produced the distinct days in.
            Collections.sort(daylist);
            Collections.reverse(daylist);
            c.close();
            return daylist.get(0);
        }
        c.close();
        return 0;
    }

    /*
     * get total time of each day
     */
    public String getTimeByDay(int plan_id, int DAY) {

        // Returned unchanged when no row exists for this plan and day; otherwise the first row's
        // duration text is used.
        String time = "00:00";
        Cursor c = database.rawQuery("SELECT * FROM tbl_day_time WHERE " +
                "plan_id=" + plan_id + " AND day=" + DAY, null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                time = c.getString(c.getColumnIndex("duration"));
            }
        }
        c.close();
        return time;
    }

    /*
     * count completed days from history
     */
    public int getCompleteDayFromHistory(int plan_id) {
        int complete = 0;
        Cursor c = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE " +
                "plan_id=" + plan_id, null);
        // This counts distinct days in history, so repeating a day does not raise the total.
        complete = c.getCount();
        c.close();
        return complete;
    }

    /**
     * Takes the day first and then plan_id, the reverse of the other plan and day methods here.
     */
    public boolean isProgressContain(int Day, int plan_id) {
        boolean isContain = false;
        Cursor c = database.rawQuery("SELECT * FROM tbl_progress WHERE " +
                "plan_id=" + plan_id + " AND day=" + Day, null);
        if (c.getCount() != 0) {
            isContain = true;
        }
        c.close();
        return isContain;
    }

    /*
     * delete progress
     */
    public void deleteProgress(int plan_id, int DAY) {
        try {

            // Removes every progress row for the plan and day, so the next
            // addExerciseCompleteHistory starts a new row with an empty list.
            String sql = "DELETE FROM tbl_progress WHERE plan_id=" + plan_id +
                    " AND day=" + DAY;
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /*
     * save history after complete each excercise
     */
    public void inserthistory(long duration, String time,
                              int kcal, String date, int plan_id, int day) {
        // Each call adds a new row, so finishing the same day again adds more history without
        // replacing older rows.
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("start_time", time);
        values.put("kcal", kcal);
        values.put("date", date);
        values.put("plan_id", plan_id);
        values.put("day", day);
        database.insert("tbl_history", null, values);
    }

    /*
    * to add each complete excercise
    * */
    public void addExerciseCompleteHistory(int exercise_id, int day, int plan_id) {
        boolean is_add = false;
        ModelProgress model = null;
        List<Integer> exercises = new ArrayList<>();
        Gson gson = new Gson();
        // An existing progress row is loaded so the new id is merged into its stored JSON array
        // instead of replacing it.
        if (isProgressContain(day, plan_id)) {
            is_add = true;
            model = getAllProgress(plan_id, day);

            // An empty or null exercise column is treated as an empty list and is not passed to
            // Gson.
            if (!TextUtils.isEmpty(model.exercise)) {
                exercises.addAll((List<Integer>) gson.fromJson(model.exercise, new TypeToken<List<Integer>>() {
                }.getType()));
            }

        }
        // Keeps the ids unique: stored [3,5] plus 7 becomes [3,5,7], while adding 5 again leaves
        // [3,5].
        if (!exercises.contains(exercise_id)) {
            exercises.add(exercise_id);
        }

        ContentValues values = new ContentValues();
        values.put("exercise", gson.toJson(exercises));
        // The update targets the id of the row that getAllProgress returned. A new row also needs
        // day and plan_id so that later lookups by plan and day find it.
        if (is_add) {
            Log.e("is_add===", "true");
            String Where = "id =" + model.id;
            database.update("tbl_progress", values, Where, null);
        } else {
            Log.e("is_add===", "false");
            values.put("day", day);
            values.put("plan_id", plan_id);
            database.insert("tbl_progress", null, values);
        }

    }

    /*
     * swap two excercise data
     */
    public void swapData(int id1, int id2) {
        try {

            // Both rows are read before either is written, so the second update does not see the
            // first one's changes.
            ModelExercise obj1 = getAllExerciseById(id1);
            ModelExercise obj2 = getAllExerciseById(id2);
            List<Integer> id = new ArrayList<>();
            id.add(id1);
            id.add(id2);
            List<ModelExercise> objects = new ArrayList<>();
            // The objects are listed in the reverse order of the ids, so row id1 gets obj2's
            // content and row id2 gets obj1's. If row 10 holds exercise 4 and row 11 holds
            // exercise 9, afterwards row 10 holds 9 and row 11 holds 4, and the row ids stay the
            // same.
            objects.add(obj2);
            objects.add(obj1);
            for (int i = 0; i < objects.size(); i++) {
                ContentValues values = new ContentValues();
                ModelExercise obj = objects.get(i);
                values.put("day", obj.day);
                values.put("duration", obj.duration);
                values.put("exercise_id", obj.exercise_id);
                values.put("exercise_kcal", obj.exercise_kcal);
                values.put("plan_id", obj.plan_id);
                String Where = "id=" + id.get(i);
                database.update("tbl_exercise_list", values, Where, null);
            }


        }catch (Exception e){
            // A failure is only printed. If it happens after the first update, that change stays
            // in place.
            e.printStackTrace();
        }
    }


}
