/*
 * Seeds two workouts, one dated today and one older, then opens the history screen. It checks the
 * row fields, checks that only today's date is marked on the current month page, and checks that
 * back leads to the report screen.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryTest extends HostCase {

    @Test
    public void listsWorkoutsAndMarksTheirDatesOnTheCalendar() {
        // Today's date is written in the same dd/MM/yyyy form as the other stored rows; 125000 ms
        // shows as 02:05.
        db.inserthistory(125000, "9:00 AM", 12, new SimpleDateFormat("dd/MM/yyyy").format(new Date()), Constants.PLAN2, 3);
        db.inserthistory(60000, "6:00 PM", 9, "01/01/2020", Constants.PLAN1, 1);
        ActivityHistory history = start(ActivityHistory.class);

        RecyclerView rows = history.findViewById(R.id.rec_main);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Today's plan 2 workout is the first row, ahead of the older one.
        assertEquals("Rock Hard Abs", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("Day 3", text(rows.getChildAt(0), R.id.tv_day));
        assertEquals("9:00 AM", text(rows.getChildAt(0), R.id.tv_time));
        assertEquals("02:05", text(rows.getChildAt(0), R.id.tv_duration));
        assertEquals("12 kCal", text(rows.getChildAt(0), R.id.tv_kcal));

        ViewPager months = history.findViewById(R.id.calendarViewPager);
        ViewGroup thisMonth = (ViewGroup) currentPage(months);
        int marked = 0;
        for (int i = 0; i < thisMonth.getChildCount(); i++) {
            TextView day = thisMonth.getChildAt(i).findViewById(R.id.dayLabel);
            // A marked day is recognised by its white label text.
            if (day.getCurrentTextColor() == Color.WHITE) {
                marked++;
                assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), day.getText().toString());
            }
        }
        // The older workout falls outside the shown month, so exactly one day is marked.
        assertEquals(1, marked);

        history.onBackPressed();
        assertEquals(ActivityReport.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
