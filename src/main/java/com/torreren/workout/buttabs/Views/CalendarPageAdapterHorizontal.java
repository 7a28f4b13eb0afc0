package com.torreren.workout.buttabs.Views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The month pages of a calendar, the last one being the current month. A month grid page starts on the
 * first day of the week of the 1st and runs six weeks; a one-day picker page holds the month's days in
 * one scrolling row.
 */
public class CalendarPageAdapterHorizontal extends PagerAdapter {

    /**
     * The current month and the 23 before it; there are no pages for future months.
     */
    static final int PAGES = 24;
    private static final int WEEKS = 6;
    private static final int CELL_WIDTH_DP = 48;

    private final Context mContext;
    private final CalendarProperties mCalendarProperties;
    private final List<SelectedDay> mSelectedDays = new ArrayList<>();
    private final List<CalendarDayAdapterHorizontal> mDayAdapters = new ArrayList<>();

    public CalendarPageAdapterHorizontal(Context context, CalendarProperties calendarProperties) {
        mContext = context;
        mCalendarProperties = calendarProperties;
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<SelectedDay> getSelectedDays() {
        return mSelectedDays;
    }

    public void setSelectedDays(List<Calendar> days) {
        mSelectedDays.clear();
        for (Calendar day : days) {
            mSelectedDays.add(new SelectedDay(day));
        }
        // The whole selection is replaced; the pages on show are rebound at once.
        refreshDays();
    }

    /** Binds the day cells of the pages on show again, after the selection or the range changed. */
    void refreshDays() {
        for (CalendarDayAdapterHorizontal dayAdapter : mDayAdapters) {
            dayAdapter.notifyDataSetChanged();
        }
    }

    /** The first day of the month that a page shows. */
    public Calendar getPageMonth(int position) {
        Calendar month = DateUtils.getCalendar();
        // Set to the 1st before moving months, so a 31st cannot roll into the next month; position
        // 23 is this month and 0 is 23 months back.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position - (PAGES - 1));
        return month;
    }

    /** The page of the month a date falls in. */
    public int getPosition(Calendar date) {
        Calendar today = DateUtils.getCalendar();
        // Calendar months count from 0; e.g. today in March (2) and a date in the previous
        // November (10): 12 + 2 - 10 = 4, page 19. Dates outside the range give positions outside
        // 0 to 23.
        int monthsBack = (today.get(Calendar.YEAR) - date.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - date.get(Calendar.MONTH);
        return PAGES - 1 - monthsBack;
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar month = getPageMonth(position);
        boolean oneRow = mCalendarProperties.getCalendarType() == CalendarProperties.ONE_DAY_PICKER;
        Calendar day = (Calendar) month.clone();
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (!oneRow) {
            // Steps back to the week's first day, e.g. the 1st on a Wednesday (4) with weeks from
            // Sunday (1): (4 - 1 + 7) % 7 = 3 days.
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            // Six weeks cover any month: at most 6 leading days plus 31 days is 37, under 42.
            count = WEEKS * 7;
        }
        ArrayList<Date> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }

        CalendarDayAdapterHorizontal dayAdapter = new CalendarDayAdapterHorizontal(this, mContext, mCalendarProperties, days, month.get(Calendar.MONTH));
        CalendarGridView grid = new CalendarGridView(mContext);
        grid.setAdapter(dayAdapter);
        // pos indexes the same days list the adapter was given.
        grid.setOnItemClickListener((parent, view, pos, id) -> onDayClick(days.get(pos)));
        View page = grid;
        if (oneRow) {
            // One column per day puts the whole month in one row.
            grid.setNumColumns(count);
            HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
            int cellWidth = (int) (CELL_WIDTH_DP * mContext.getResources().getDisplayMetrics().density);
            // A HorizontalScrollView measures its child with an unspecified width, which a GridView
            // answers with its padding alone; the row between them gives the grid its width.
            FrameLayout row = new FrameLayout(mContext);
            row.addView(grid, new ViewGroup.LayoutParams(count * cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.addView(row);
            page = scrollView;
        } else {
            grid.setNumColumns(7);
        }
        // The tag lets destroyItem find this page's day adapter again.
        page.setTag(dayAdapter);
        // Only the adapters of pages on show are kept, so refreshDays touches no removed page.
        mDayAdapters.add(dayAdapter);
        container.addView(page);
        return page;
    }

    /**
     * A one-day picker selects the tapped day; either calendar tells its listener of an enabled day.
     */
    private void onDayClick(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // A day out of range or disabled neither selects nor reaches the listener.
        if (!mCalendarProperties.isEnabled(day)) {
            return;
        }
        if (mCalendarProperties.getCalendarType() == CalendarProperties.ONE_DAY_PICKER) {
            List<Calendar> selected = new ArrayList<>();
            selected.add(day);
            setSelectedDays(selected);
        }
        if (mCalendarProperties.getOnDayClickListener() != null) {
            mCalendarProperties.getOnDayClickListener().onDayClick(new EventDay(day, null));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the page's adapter so it is no longer refreshed.
        mDayAdapters.remove(((View) object).getTag());
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }
}
