package com.torreren.workout.buttabs.Views;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torreren.workout.buttabs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What the two calendars share with their pages and day cells: the kind of calendar, its date range,
 * colours and day click listener.
 */
public class CalendarProperties {

    /** A month grid that marks the dates it is given; a tap selects nothing. */
    public static final int MONTH_MARKS = 1;
    /** A strip of a month's days in one row; a tap selects that one day. */
    public static final int ONE_DAY_PICKER = 2;

    private final int mCalendarType;
    private final int mDaysLabelsColor, mAnotherMonthsDaysLabelsColor, mTodayLabelColor, mSelectionLabelColor;
    /**
     * getDisabledDays hands out this list itself, so callers fill it directly.
     */
    private final List<Calendar> mDisabledDays = new ArrayList<>();
    private Calendar mMinimumDate, mMaximumDate;
    private List<EventDay> mEventDays;
    private OnDayClickListener mOnDayClickListener;

    public CalendarProperties(Context context, int calendarType) {
        mCalendarType = calendarType;
        // The colours are read once, when the properties are made.
        mDaysLabelsColor = ContextCompat.getColor(context, R.color.black);
        mAnotherMonthsDaysLabelsColor = ContextCompat.getColor(context, R.color.grey);
        mTodayLabelColor = ContextCompat.getColor(context, R.color.td_main_blue);
        mSelectionLabelColor = ContextCompat.getColor(context, R.color.white);
    }

    public int getCalendarType() {
        return mCalendarType;
    }

    public int getItemLayoutResource() {
        return R.layout.calendar_day;
    }

    public int getDaysLabelsColor() {
        return mDaysLabelsColor;
    }

    public int getAnotherMonthsDaysLabelsColor() {
        return mAnotherMonthsDaysLabelsColor;
    }

    /** Disabled days show like the days of another month. */
    public int getDisabledDaysLabelsColor() {
        return mAnotherMonthsDaysLabelsColor;
    }

    public int getTodayLabelColor() {
        return mTodayLabelColor;
    }

    public int getSelectionLabelColor() {
        return mSelectionLabelColor;
    }

    public Calendar getMinimumDate() {
        return mMinimumDate;
    }

    public Calendar getMaximumDate() {
        return mMaximumDate;
    }

    public void setMaximumDate(Calendar maximumDate) {
        mMaximumDate = maximumDate;
    }

    public List<Calendar> getDisabledDays() {
        return mDisabledDays;
    }

    public List<EventDay> getEventDays() {
        return mEventDays;
    }

    public boolean getEventsEnabled() {
        // An empty list still counts as events on; only null turns them off.
        return mEventDays != null;
    }

    public OnDayClickListener getOnDayClickListener() {
        return mOnDayClickListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mOnDayClickListener = onDayClickListener;
    }

    /**
     * Whether a day can be picked: inside the date range and not disabled.
     */
    public boolean isEnabled(Calendar day) {
        // The bounds compare instants, not dates, and include both ends; a disabled day matches
        // only if Calendar.equals holds, which needs the same time, time zone and settings.
        return (mMinimumDate == null || !day.before(mMinimumDate))
                && (mMaximumDate == null || !day.after(mMaximumDate))
                && !mDisabledDays.contains(day);
    }
}
