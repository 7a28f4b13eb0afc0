package com.torreren.workout.buttabs.Views;

/**
 * Thrown when a calendar is set to a date outside its minimum and maximum dates.
 */
public class OutOfDateRangeException extends Exception {
    /**
     * A checked exception, so every caller of CalendarViewHorizontal.setDate must handle it.
     */
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
