/*
 * Styles calendar day labels by setting the typeface style, text colour and background together.
 * Selected days get the properties' selection colour, in bold, on the selected-day drawable; other
 * days of the month get a transparent background.
 */
package com.torreren.workout.buttabs.Views;

import android.graphics.Typeface;
import android.widget.TextView;

import com.torreren.workout.buttabs.R;

import java.util.Calendar;

public class DayColorsUtils {

    public static void setDayColors(TextView textView, int textColor, int typefaceStyle, int backgroundRes) {
        // A null family keeps the default font and changes only the style.
        textView.setTypeface(null, typefaceStyle);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundRes);
    }

    public static void setSelectedDayColors(TextView dayLabel, CalendarProperties calendarProperties) {
        setDayColors(dayLabel, calendarProperties.getSelectionLabelColor(), Typeface.BOLD, R.drawable.calendar_selected_day);
    }

    /**
     * Today stands out in its own colour from the other days of the month.
     */
    public static void setCurrentMonthDayColors(Calendar day, Calendar today, TextView dayLabel, CalendarProperties calendarProperties) {
        // Compares the year and the day of the year, so the hour of either calendar does not
        // matter.
        if (DateUtils.isSameDay(day, today)) {
            setDayColors(dayLabel, calendarProperties.getTodayLabelColor(), Typeface.BOLD, R.drawable.background_transparent);
        } else {
            setDayColors(dayLabel, calendarProperties.getDaysLabelsColor(), Typeface.NORMAL, R.drawable.background_transparent);
        }
    }
}
