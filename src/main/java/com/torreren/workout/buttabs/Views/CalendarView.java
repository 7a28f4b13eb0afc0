/*
 * Builds a month calendar from an inflated layout. The calendar type picks the CalendarProperties,
 * and these are handed to the page adapter behind the ViewPager, so both read the same settings. A
 * page-change listener keeps the header label on the shown month, the arrow buttons step the pager
 * by one page, and the view opens on the adapter's last page. The public setters only pass
 * colours, the day listener and the selected dates on to the header views, the properties or the
 * adapter.
 */
package com.torreren.workout.buttabs.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torreren.workout.buttabs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * A month calendar: a header with the month and year between previous and next arrows, over month pages
 * whose days come from CalendarDayAdapterHorizontal in a CalendarGridView. The dates it is given are
 * marked.
 */
public class CalendarView extends LinearLayout {

    /**
     * Package-private, and read by CalendarViewHorizontal to set the maximum date and to check
     * whether a date is in range.
     */
    final CalendarProperties mCalendarProperties;
    final CalendarPageAdapterHorizontal mPageAdapter;
    final ViewPager mViewPager;
    private final LinearLayout mHeader;
    private final TextView mCurrentDateLabel;

    public CalendarView(Context context, AttributeSet attrs) {
        // Used when the view is inflated from XML; it fixes the calendar type to MONTH_MARKS.
        this(context, attrs, CalendarProperties.MONTH_MARKS);
    }

    CalendarView(Context context, AttributeSet attrs, int calendarType) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this);
        mCalendarProperties = new CalendarProperties(context, calendarType);
        mHeader = findViewById(R.id.calendarHeader);
        mCurrentDateLabel = findViewById(R.id.currentDateLabel);
        mViewPager = findViewById(R.id.calendarViewPager);
        mPageAdapter = new CalendarPageAdapterHorizontal(context, mCalendarProperties);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setHeaderLabel(position);
            }
        });
        ImageView previousButton = findViewById(R.id.previousButton);
        ImageView forwardButton = findViewById(R.id.forwardButton);
        // ViewPager clamps the index between 0 and getCount() - 1, so the arrows do nothing past
        // the first or last page.
        previousButton.setOnClickListener(v -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1));
        forwardButton.setOnClickListener(v -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));
        mViewPager.setCurrentItem(mPageAdapter.getCount() - 1);
        // Set directly because onPageSelected fires only when the current item changes; with a
        // single page the label would otherwise stay empty.
        setHeaderLabel(mViewPager.getCurrentItem());
    }

    private void setHeaderLabel(int position) {
        // Shows the full month name and the four-digit year in the default locale, for the month
        // the adapter gives that page.
        mCurrentDateLabel.setText(new SimpleDateFormat("MMMM yyyy").format(mPageAdapter.getPageMonth(position).getTime()));
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat.
     */
    public void setHeaderColor(int colorRes) {
        mHeader.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setHeaderLabelColor(int colorRes) {
        mCurrentDateLabel.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mCalendarProperties.setOnDayClickListener(onDayClickListener);
    }

    public void setSelectedDates(List<Calendar> dates) {
        mPageAdapter.setSelectedDays(dates);
    }
}
