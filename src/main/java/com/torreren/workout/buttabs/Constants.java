/*
 * Holds app-wide constants and static helpers: preference keys with typed getters and setters,
 * height and weight conversions, and small formatting, date and resource lookups. Every getter and
 * setter opens the same private SharedPreferences file named by MY_PREFS, so a value written under
 * a key on one screen is read back under that key anywhere else. Setters call apply, which updates
 * the in-memory copy at once and writes to disk in the background. Getters supply a default when a
 * key was never written: 0 for the stored body measures, and true for most switches except mute.
 * Height conversions all pass through meters, which is the unit taken by meterToInchAndFeet and
 * returned by feetAndInchToMeter and cmToMeter.
 */
package com.torreren.workout.buttabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static android.content.Context.MODE_PRIVATE;

/**
 * Only static members; each setter builds its own editor and ends with apply.
 */
@SuppressLint("CommitPrefEdits")
public class Constants {

    public static int TOTAL_DAYS = 30;

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public static SimpleDateFormat format24Hour = new SimpleDateFormat("HH:mm");
    public static int NOTIFY_TIMER = 1000;
    /**
     * US symbols fix the decimal separator to "." whatever the device locale, and at most four
     * fraction digits are kept, so 72.345678 prints as "72.3457" and 72.0 as "72".
     */
    public static DecimalFormat decimalNumberFormat = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));

    /**
     * Upper and lower bounds for height and weight values; the code here does not check them
     * itself.
     */
    public static int MAX_HEiGHT = 245;
    public static int MIN_HEiGHT = 30;
    public static int MAX_WEIGHT = 180;
    public static int MIN_WEIGHT = 10;

    /**
     * Name of the single preferences file shared by every getter and setter below; changing it
     * makes all earlier saved values unreachable.
     */
    public static String MY_PREFS = "six_pack_workout_prefs_new";
    /**
     * Prefix for building WebView-style URLs to files under the app's assets/gifs folder.
     */
    public static String ASSET_PATH = "file:///android_asset/gifs/";
    public static String IS_IN = "isIn";
    public static String HEIGHT = "height";
    public static String WEIGHT = "weight";
    public static String W_LIGHTEST = "w_lightest";
    public static String W_HEAVIEST = "w_heavy";
    public static String W_CURRENT = "w_current";
    public static String BMI = "bmi";

    public static String IS_MALE = "is_male";
    public static String IS_FIRST = "isFirstApp";
    public static String IS_KG = "isKg";

    public static String FROM_FIRST = "isFromFirst";
    public static String FROM_SETTING = "from_setting";

    public static String IS_MUTE = "is_mute";
    public static String IS_DEFAULT_VLANG = "is_default_voice_language";
    public static String IS_VOICE_GUIDE = "is_voice";
    public static String IS_COACH_TIPS = "is_coach";

    public static String YEAR = "year";
    public static String BIRTH_MONTH = "birth_month";
    public static String BIRTH_DATE = "birth_date";

    public static String SNOOZ_TIME = "snooz_time";
    public static String SELECTED_PLAN_TYPE = "selectedPlanType";
    public static String COUNTDOWN_TIME = "countdown_time";
    public static String REST_TIME = "rest_time";
    public static String SELECTED_VOICE_LANG = "selected_lang_voice";

    public static String SEND_POS = "send_pos";
    public static String SEND_DURATION = "send_duration";
    public static String SEND_KCAL = "send_kcal";
    public static String SEND_DAY = "send_day";

    public static String DEFAULT_VIDEO_NAME = "video";

    /**
     * Plan identifiers stored under SELECTED_PLAN_TYPE and matched in getSelecedDrawable; they
     * start at 1, not 0.
     */
    public static int PLAN1 = 1;
    public static int PLAN2 = 2;
    public static int PLAN3 = 3;

    /**
     * Builds a new seven-entry list on each call, Monday first, so callers may change it without
     * affecting others.
     */
    public static List<String> getReminderDaysList() {
        List<String> reminderDaysList = new ArrayList<>();

        reminderDaysList.add("Mon");
        reminderDaysList.add("Tue");
        reminderDaysList.add("Wed");
        reminderDaysList.add("Thu");
        reminderDaysList.add("Fri");
        reminderDaysList.add("Sat");
        reminderDaysList.add("Sun");

        return reminderDaysList;
    }

    /**
     * Index 0 holds the level 1 image, so a plan value must be lowered by one to index this list.
     */
    public static List<Integer> getLevelTypeImageList() {
        List<Integer> levelTypeImageList = new ArrayList<>();

        levelTypeImageList.add(R.drawable.ic_level_1);
        levelTypeImageList.add(R.drawable.ic_level_2);
        levelTypeImageList.add(R.drawable.ic_level_3);

        return levelTypeImageList;
    }

    /**
     * The GMT zone stops the device offset from shifting the epoch-based time, so 75000 ms gives
     * "01:15"; minutes wrap at the hour, so 3600000 ms gives "00:00".
     */
    public static String onTicks(long milli) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(milli));
    }

    public static String getSnoozTime(Context mContext) {
        // Null when no snooze time was ever saved.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getString(SNOOZ_TIME, null);
    }

    public static void setSnoozTime(Context mContext, String snoozTime) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putString(SNOOZ_TIME, snoozTime);
        editor.apply();
    }

    public static boolean checkIsFirst(Context mContext) {
        // True until setIsFirst stores false, so a fresh install counts as first run.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_FIRST, true);
    }

    public static void setIsFirst(Context mContext, boolean isFirst) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_FIRST, isFirst);
        editor.apply();
    }

    public static boolean checkIsMale(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_MALE, true);
    }

    public static boolean checkIsMute(Context mContext) {
        // Unlike the other switches, mute defaults to off.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_MUTE, false);
    }

    public static boolean checkIsVoiceGuide(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_VOICE_GUIDE, true);
    }

    public static boolean checkIsDefaultVoiceLang(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_DEFAULT_VLANG, true);
    }

    public static boolean checkIsCoachTips(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_COACH_TIPS, true);
    }

    public static void setIsMute(Context mContext, boolean isMute) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_MUTE, isMute);
        editor.apply();
    }

    public static void setIsDefaultVlang(Context mContext, boolean isDefaultVlang) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_DEFAULT_VLANG, isDefaultVlang);
        editor.apply();
    }

    public static void setIsVoiceGuide(Context mContext, boolean isVoiceGuide) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_VOICE_GUIDE, isVoiceGuide);
        editor.apply();
    }

    public static void setIsCoachTips(Context mContext, boolean isCoachTips) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_COACH_TIPS, isCoachTips);
        editor.apply();
    }

    public static boolean checkIsKg(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_KG, true);
    }

    public static boolean checkIsInch(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getBoolean(IS_IN, true);
    }

    public static void setIsMale(Context mContext, boolean isMale) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_MALE, isMale);
        editor.apply();
    }

    public static void setIsInch(Context mContext, boolean isInch) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_IN, isInch);
        editor.apply();
    }

    public static void setIsKg(Context mContext, boolean isKg) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putBoolean(IS_KG, isKg);
        editor.apply();
    }

    public static void setHeight(Context mContext, float height) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putFloat(HEIGHT, height);
        editor.apply();
    }

    public static float getHeight(Context mContext) {
        // Returns 0 when never set, which callers can use to detect a missing height.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getFloat(HEIGHT, 0);
    }

    public static void meterToInchAndFeet(float meter, EditText feet, EditText inch) {
        int feetValue;
        float feetRemainder;
        float inchValue;

        // 39.37 inches per meter, then divided by 12 to give feet with a fraction; for 1.8 m that
        // is 70.866 in, so m1 = 5.9055.
        float m1 = (float) (meter * 39.37) / 12;
        // The cast truncates toward zero, keeping only whole feet: 5 in the example.
        feetValue = (int) m1;

        Log.e("meter==", meter + "=====" + m1);

        feetRemainder = m1 - feetValue;

        Log.e("m1==", m1 + "");
        Log.e("m2==", feetValue + "");
        Log.e("m3==", feetRemainder + "");
        Log.e("m5==", ((int) feetRemainder) + "");

        // The fractional foot times 12 gives the inches: 0.9055 × 12 = 10.866, shown as "11"; for
        // 1.82 m the inches reach 11.653, round to 12, and carry to 6 ft 0 in.
        inchValue = feetRemainder * 12;
        // Inches that round to 12 carry into the feet, so the pair stays a valid height.
        if (Math.round(inchValue) >= 12) {
            feetValue++;
            inchValue = 0;
        }
        Log.e("m4==", inchValue + "");

        feet.setText(feetValue + "");
        // The "##" pattern drops the fraction by rounding rather than truncating, which is why the
        // carry above tests the rounded value.
        inch.setText(new DecimalFormat("##", new DecimalFormatSymbols(Locale.US)).format(inchValue));
    }

    public static void setWeight(Context mContext, float weight) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putFloat(WEIGHT, weight);
        editor.apply();
    }

    public static float getWeight(Context mContext) {
        // Returns 0 when no weight was stored.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getFloat(WEIGHT, 0);
    }

    public static void setHeaviestWeight(Context mContext, float weight) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putFloat(W_HEAVIEST, weight);
        editor.apply();
    }

    public static float getHeaviestWeight(Context mContext) {
        // The heaviest and lightest weights are stored only when set; nothing here compares them
        // with the current weight.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getFloat(W_HEAVIEST, 0);
    }


    public static void setLightWeight(Context mContext, float weight) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putFloat(W_LIGHTEST, weight);
        editor.apply();
    }

    public static float getLightWeight(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getFloat(W_LIGHTEST, 0);
    }


    public static void setBmi(Context mContext, float bmi) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putFloat(BMI, bmi);
        editor.apply();
    }

    public static float getBmi(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getFloat(BMI, 0);
    }

    public static void shareApp(Activity mContext) {

        // The shared text is the app name plus a store listing address built from this package
        // name, so it follows the installed application id.
        String body = mContext.getResources().getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick the target app; taking an Activity lets startActivity run
        // without a new-task flag.
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }

    public static float poundToKg(float pound) {
        // 2.205 pounds per kilogram, so 150 lb gives about 68.03 kg; kgToPound uses the same
        // factor, so a round trip returns close to the starting value within float rounding.
        return (float) (pound / 2.205);
    }

    public static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    /**
     * The number in a typed text, or 0 when the text is no number, such as "." or "-" alone.
     */
    public static float toFloat(String text) {
        // Parsing ignores the locale, so a comma decimal such as "1,5" is not a number here and
        // yields 0.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float feetAndInchToMeter(int feet, int inch) {
        float meter;

        // The int is divided by a double, so the result keeps its fraction: 5 ft / 3.281 = 1.5239
        // m.
        meter = (float) (feet / 3.281);

        // Adds the inches at 39.37 per meter: 11 in adds 0.2794, giving 1.8033 m for 5 ft 11 in.
        meter = meter + (float) (inch / 39.37);

        return meter;
    }

    public static float cmToMeter(float cm) {
        return cm / 100;
    }

    public static int meterToCm(float meter) {
        // The cast truncates, so 1.8033 m becomes 180 cm rather than rounding up.
        return (int) (meter * 100);
    }

    /**
     * Lists every day from the first date to the second, both included, as "dd/MM/yyyy" strings;
     * dates two days apart give three entries, and an end before the start gives an empty list.
     */
    public static List<String> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        ArrayList<String> stringDates = new ArrayList<String>();
        DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Comparing whole Calendar instants keeps the loop inclusive of the end day, because both
        // dates parse to midnight of their day.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            stringDates.add(df2.format(cal1.getTime()));
            Log.e("datess==", df2.format(cal1.getTime()) + "");
            // Adding one DATE field rolls month and year over, so month ends need no special case.
            cal1.add(Calendar.DATE, 1);
        }

        return stringDates;
    }

    public static void setSelectPlanType(Context mContext, int planType) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(SELECTED_PLAN_TYPE, planType);
        editor.apply();
    }

    // Share of value in total, in whole percent
    public static int getPercent(int value, int total) {
        // Integer division truncates, so 7 of 30 gives 23 rather than 23.33; total must not be 0.
        return (value * 100) / total;
    }

    public static int getSelectedPlanType(Context mContext) {
        // A never-saved plan reads as PLAN1.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(SELECTED_PLAN_TYPE, PLAN1);
    }

    public static void setCountDownTime(Context mContext, int selectedLevel) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(COUNTDOWN_TIME, selectedLevel);
        editor.apply();
    }

    public static String placeZeroIfNeede(int number) {
        // Numbers below 10 get one leading zero, so 7 becomes "07" while 12 stays "12".
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    public static void setRestTime(Context mContext, int selectedLevel) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(REST_TIME, selectedLevel);
        editor.apply();
    }

    public static int getCountDownTime(Context mContext) {
        // Both the countdown and rest times default to 15 when never saved.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(COUNTDOWN_TIME, 15);
    }

    public static int getRestTime(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(REST_TIME, 15);
    }

    public static void setSelectedVoicelang(Context mContext, int position) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(SELECTED_VOICE_LANG, position);
        editor.apply();
    }

    public static int getSelectedVoicelang(Context mContext) {
        // When no voice language was saved, the default comes from the device language through
        // getDefaultLang.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(SELECTED_VOICE_LANG, getDefaultLang());
    }

    public static void setSelectedYear(Context mContext, int selectedYear) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(YEAR, selectedYear);
        editor.apply();
    }

    public static void setSelectedBirthMonth(Context mContext, int selectedBirthMonth) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(BIRTH_MONTH, selectedBirthMonth);
        editor.apply();
    }

    public static void setSelectedBirthDate(Context mContext, int selectedBirthDate) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();

        editor.putInt(BIRTH_DATE, selectedBirthDate);
        editor.apply();
    }

    public static int getSelectedYear(Context mContext) {
        Calendar calendar = Calendar.getInstance();

        // The current calendar year is the default, so an unsaved birth year reads as this year.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(YEAR, calendar.get(Calendar.YEAR));
    }

    public static int getSelectedBirthMonth(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(BIRTH_MONTH, 1);
    }

    public static int getSelectedBirthDate(Context mContext) {
        // Day defaults to 0, while month defaults to 1.
        return mContext.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(BIRTH_DATE, 0);
    }

    public static String getBirthDate(Context mContext) {
        // Joins year, month and day with dashes and no zero padding, so year 1995, month 3, day 7
        // gives "1995-3-7".
        return (getSelectedYear(mContext)) + "-" + (getSelectedBirthMonth(mContext)) + "-" + (getSelectedBirthDate(mContext));
    }

    /**
     * Collects the language codes of VoiceLanguageData's list in order and returns the position of
     * the device's language code, or 0, the first entry, when it is not in the list.
     */
    public static int getDefaultLang() {
        String currentLang = Locale.getDefault().getLanguage();
        List<String> languageCodes = new ArrayList<>();
        List<ModelVoiceLanguage> voiceLanguageList = VoiceLanguageData.getVoiceLanguageList();
        for (int i = 0; i < voiceLanguageList.size(); i++) {
            languageCodes.add(voiceLanguageList.get(i).languageCode);
        }
        // The returned position indexes the same list, so reordering that list changes which
        // language a saved position means.
        return (languageCodes.contains(currentLang) ? languageCodes.indexOf(currentLang) : 0);
    }

    public static Drawable getSelecedDrawable(Context mContext, int selectesPos) {
        // Starting with the level 1 cover makes it the result for any value other than PLAN1,
        // PLAN2 or PLAN3.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_level_1);
        if (selectesPos == PLAN1) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_level_1);
        } else if (selectesPos == PLAN2) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_level_2);
        } else if (selectesPos == PLAN3) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_level_3);
        }
        return drawable;
    }
}
