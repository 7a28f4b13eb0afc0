package com.torreren.workout.buttabs.Views;

import java.util.Calendar;

public class DateUtils {

    /**
     * Today at midnight, the form every day of the calendars takes.
     */
    public static Calendar getCalendar() {
        return getDay(Calendar.getInstance());
    }

    /**
     * A copy of the calendar at the midnight that starts its day.
     */
    public static Calendar getDay(Calendar calendar) {
        // Cloned so the caller's calendar keeps its time.
        Calendar day = (Calendar) calendar.clone();
        // HOUR_OF_DAY rather than HOUR, so afternoon times also fall to midnight.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Time of day is ignored; only year and day-of-year are compared.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
