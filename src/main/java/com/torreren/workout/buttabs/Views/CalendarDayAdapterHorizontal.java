/*
 * ArrayAdapter that renders one calendar cell per Date on a page. Each cell gets a day-of-month
 * number, the first letter of the weekday name and an optional event icon. Label colors are chosen
 * in priority order: days outside the page month or the min/max range, then selected days, then
 * disabled days, then normal coloring that takes today into account. A selected cell hands its
 * label view to the matching SelectedDay held by the page adapter. Selection state comes from
 * CalendarPageAdapterHorizontal; all other settings come from CalendarProperties.
 */
package com.torreren.workout.buttabs.Views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.torreren.workout.buttabs.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarDayAdapterHorizontal extends ArrayAdapter<Date> {

    private CalendarPageAdapterHorizontal mCalendarPageAdapter;
    private CalendarProperties mCalendarProperties;
    private int mPageMonth;
    private LayoutInflater mLayoutInflater;
    /**
     * Captured once, so an adapter that outlives midnight still marks the previous day as today.
     */
    private Calendar mToday = DateUtils.getCalendar();

    CalendarDayAdapterHorizontal(CalendarPageAdapterHorizontal calendarAdapter, Context context, CalendarProperties calendarProperties, ArrayList<Date> days, int month) {
        super(context, calendarProperties.getItemLayoutResource(), days);
        this.mCalendarPageAdapter = calendarAdapter;
        this.mCalendarProperties = calendarProperties;
        // Calendar months are 0-based, so -1 (the month before January) becomes 11, December.
        this.mPageMonth = month < 0 ? 11 : month;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mCalendarProperties.getItemLayoutResource(), parent, false);
        }
        TextView dayLabel = convertView.findViewById(R.id.dayLabel);
        TextView tvDayname = convertView.findViewById(R.id.tv_dayname);
        ImageView dayIcon = convertView.findViewById(R.id.dayIcon);
        Calendar date = new GregorianCalendar();
        date.setTime(getItem(position));

        if (dayIcon != null) {
            loadIcon(dayIcon, date);
        }

        setLabelColors(dayLabel, date);
        dayLabel.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // getWeekdays() is indexed 1 to 7 like DAY_OF_WEEK, with index 0 empty; e.g. Sunday gives
        // index 1, so "Sunday" becomes "S" in the default locale.
        tvDayname.setText(new DateFormatSymbols().getWeekdays()[date.get(Calendar.DAY_OF_WEEK)].charAt(0) + "");
        tvDayname.setVisibility(View.VISIBLE);
        Log.e("daylabel==", "" + date.get(Calendar.DAY_OF_MONTH));
        return convertView;
    }

    private void setLabelColors(TextView dayLabel, Calendar date) {
        // Order matters: out-of-month or out-of-range styling wins over selection, and selection
        // wins over the disabled color.
        if (!isCurrentMonthDay(date)) {
            DayColorsUtils.setDayColors(dayLabel, mCalendarProperties.getAnotherMonthsDaysLabelsColor(), 0, R.drawable.background_transparent);
        } else if (isSelectedDay(date)) {
            // Attaches this label to the SelectedDay whose calendar equals the date, so later
            // selection changes can restyle it.
            Stream.of(mCalendarPageAdapter.getSelectedDays()).filter(day -> day.getCalendar().equals(date)).findFirst().ifPresent(day -> day.setView(dayLabel));
            DayColorsUtils.setSelectedDayColors(dayLabel, mCalendarProperties);
        } else if (!isActiveDay(date)) {
            DayColorsUtils.setDayColors(dayLabel, mCalendarProperties.getDisabledDaysLabelsColor(), 0, R.drawable.background_transparent);
        } else {
            DayColorsUtils.setCurrentMonthDayColors(date, mToday, dayLabel, mCalendarProperties);
        }
    }

    private boolean isSelectedDay(Calendar date) {
        // When the calendar type is 0, no day is shown as selected; the same-month check keeps
        // neighbour-month days unselected.
        return mCalendarProperties.getCalendarType() != 0 && date.get(Calendar.MONTH) == mPageMonth && mCalendarPageAdapter.getSelectedDays().contains(new SelectedDay(date));
    }

    private boolean isCurrentMonthDay(Calendar date) {
        // Both bounds are inclusive, and a null bound leaves that side open.
        return date.get(Calendar.MONTH) == mPageMonth && (mCalendarProperties.getMinimumDate() == null || !date.before(mCalendarProperties.getMinimumDate())) && (mCalendarProperties.getMaximumDate() == null || !date.after(mCalendarProperties.getMaximumDate()));
    }

    private boolean isActiveDay(Calendar date) {
        // Calendar.equals needs the exact same instant and settings, so a disabled entry at
        // another time of day does not match.
        return !mCalendarProperties.getDisabledDays().contains(date);
    }

    private void loadIcon(ImageView view, Calendar date) {
        // A recycled cell may still hold another day's icon, dimming or visibility.
        view.setImageDrawable(null);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        // The icon shows only when event days exist and events are enabled; otherwise it is
        // hidden.
        if (mCalendarProperties.getEventDays() != null && mCalendarProperties.getEventsEnabled()) {
            Stream.of(mCalendarProperties.getEventDays())
                    .filter(day -> day.getCalendar().equals(date))
                    .findFirst()
                    .executeIfPresent(day -> {
                        ImageUtils.loadImage(view, day.getImageDrawable());

                        // An event icon on a day outside the range, or on a disabled day, is
                        // dimmed to 12% opacity.
                        if (!isCurrentMonthDay(date) || !isActiveDay(date)) {
                            view.setAlpha(0.12f);
                        }
                    });
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
