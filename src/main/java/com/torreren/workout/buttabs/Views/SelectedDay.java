package com.torreren.workout.buttabs.Views;

import android.view.View;

import java.util.Calendar;

/**
 * A selected day of a calendar and the label that shows it; two selected days are equal when they fall
 * on the same day.
 */
public class SelectedDay {
    private final Calendar mCalendar;
    private View mView;

    public SelectedDay(Calendar calendar) {
        // Stored as a midnight copy, so later changes to the caller's calendar do not move it.
        mCalendar = DateUtils.getDay(calendar);
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SelectedDay && DateUtils.isSameDay(mCalendar, ((SelectedDay) obj).mCalendar);
    }

    @Override
    public int hashCode() {
        // Matches equals: 400 exceeds any day-of-year, so distinct days never share a hash.
        return mCalendar.get(Calendar.YEAR) * 400 + mCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
