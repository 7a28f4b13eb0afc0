package com.torreren.workout.buttabs.Views;

/**
 * Told of a tap on an enabled day of a calendar.
 */
public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
