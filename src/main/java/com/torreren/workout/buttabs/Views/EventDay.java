package com.torreren.workout.buttabs.Views;

import java.util.Calendar;

/**
 * A day of a calendar, with the image (a drawable or a drawable resource id) shown in its cell, if any.
 */
public class EventDay {
    private final Calendar mDay;
    /**
     * Either a Drawable or an Integer resource id; ImageUtils.loadImage ignores any other value.
     */
    private final Object mImageDrawable;

    public EventDay(Calendar day, Object imageDrawable) {
        mDay = day;
        mImageDrawable = imageDrawable;
    }

    public Calendar getCalendar() {
        return mDay;
    }

    public Object getImageDrawable() {
        return mImageDrawable;
    }
}
