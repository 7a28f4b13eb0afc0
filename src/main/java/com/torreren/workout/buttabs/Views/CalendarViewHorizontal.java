package com.torreren.workout.buttabs.Views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The calendar as a one-day picker: each month page is a scrolling row of its days, and a tap on an
 * enabled day selects it and tells the listener.
 */
public class CalendarViewHorizontal extends CalendarView {

    public CalendarViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, CalendarProperties.ONE_DAY_PICKER);
    }

    public void setMaximumDate(Calendar maximumDate) {
        mCalendarProperties.setMaximumDate(maximumDate);
        // Pages already built are refreshed so their enabled days follow the new maximum.
        mPageAdapter.refreshDays();
    }

    /**
     * Selects a date and turns to its month.
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        // Checked at midnight, so the time of day never decides whether a date is in range.
        if (!mCalendarProperties.isEnabled(DateUtils.getDay(date))) {
            throw new OutOfDateRangeException("The date is outside the calendar's range");
        }
        // Replaces any earlier selection, so only this one day stays selected.
        mPageAdapter.setSelectedDays(Collections.singletonList(date));
        mViewPager.setCurrentItem(mPageAdapter.getPosition(date));
    }

    /**
     * The selected day, or today while none is selected.
     */
    public Calendar getSelectedDate() {
        List<SelectedDay> selectedDays = mPageAdapter.getSelectedDays();
        // Today comes back at midnight, like every selected day.
        return selectedDays.isEmpty() ? DateUtils.getCalendar() : selectedDays.get(0).getCalendar();
    }
}
