/*
 * Finishes day 4 of plan 1, a rest day, and checks that it is recorded in history. It then follows
 * to the home screen and checks the status icons of days 4 and 5 in its day list.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class RestTest extends HostCase {

    @Test
    public void finishingARestDayRecordsItAndMovesTheCurrentDayOn() throws Exception {
        Constants.setSelectPlanType(app, Constants.PLAN1);
        // The day is passed as SEND_DAY; the plan set just above decides the title.
        ActivityRest rest = start(ActivityRest.class, new Intent(app, ActivityRest.class).putExtra(Constants.SEND_DAY, 4));
        assertEquals("Lose Belly Fat", text(rest, R.id.tv_title));
        assertEquals("Day 4 - Rest day", text(rest, R.id.tv_day));
        click(rest, R.id.btn_finish);
        // Finishing writes a history row for plan 1, day 4.
        assertTrue(db.isHistoryContain(Constants.PLAN1, 4));

        Activity main = follow(rest);
        assertTrue(main instanceof MainActivity);
        ViewGroup days = main.findViewById(R.id.pager_list);
        // The day list is the page currently in view of the home pager.
        RecyclerView dayList = (RecyclerView) currentPage(days);
        // Positions are zero-based, so 3 is day 4; scrolling first makes sure its holder is bound.
        dayList.scrollToPosition(3);
        idle();
        View day4 = dayList.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.GONE, day4.findViewById(R.id.iv_rest).getVisibility());
        assertEquals(View.VISIBLE, day4.findViewById(R.id.iv_status).getVisibility());
        // Position 4 is day 5; scrolling to 5 brings it onto the screen.
        dayList.scrollToPosition(5);
        idle();
        assertEquals(View.VISIBLE, dayList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_status).getVisibility());
    }
}
