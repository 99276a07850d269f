package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;
import org.joda.time.Months;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the NCalendar library (not served): a swipeable calendar, one month per page
 * (six weeks from Sunday), limited to a date interval. A tap selects a day (a day of the next or
 * last month also turns to that month); jumpDate selects a day from code. Days outside the
 * interval cannot be selected. Every change is reported to the OnCalendarChangedListener.
 */
public abstract class BaseCalendar extends ViewPager {
    private LocalDate mStartDate = new LocalDate(1901, 1, 1);
    private LocalDate mEndDate = new LocalDate(2099, 12, 31);
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_UNCHECKED;
    private CalendarAdapter mCalendarAdapter = new CalendarAdapter() {
    };
    private OnCalendarChangedListener mListener;
    private LocalDate mCheckedDate;
    // What the next page change comes from; a swipe unless code or a tap set it.
    private DateChangeBehavior mPendingBehavior = DateChangeBehavior.PAGE;
    private final List<LinearLayout> mPages = new ArrayList<>();

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DateChangeBehavior behavior = mPendingBehavior;
                mPendingBehavior = DateChangeBehavior.PAGE;
                notifyChange(position, behavior == DateChangeBehavior.PAGE ? null : mCheckedDate, behavior);
            }
        });
    }

    /**
     * The mode is stored but never read, so a tap or jump always selects one day; NCalendar uses
     * this mode to decide how days are selected.
     */
    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        mCalendarAdapter = calendarAdapter;
        mPages.clear();
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    /** Dates are "yyyy-MM-dd"; the calendar opens on the month of the initial date. */
    public void setDateInterval(String startFormatDate, String endFormatDate, String initFormatDate) {
        // The start is moved back to the 1st of its month, and isDisabled tests against that. With
        // a start of 2020-03-15, the days 2020-03-01 to 2020-03-14 stay selectable, whereas
        // NCalendar disables days before the given start date.
        mStartDate = new LocalDate(startFormatDate).withDayOfMonth(1);
        mEndDate = new LocalDate(endFormatDate);
        mPages.clear();
        setAdapter(new MonthPagerAdapter());
        int index = pageOf(new LocalDate(initFormatDate));
        mPendingBehavior = DateChangeBehavior.INITIALIZE;
        setCurrentItem(index, false);
        if (mPendingBehavior == DateChangeBehavior.INITIALIZE) {
            mPendingBehavior = DateChangeBehavior.PAGE;
            notifyChange(index, null, DateChangeBehavior.INITIALIZE);
        }
    }

    /** Selects the day ("yyyy-MM-dd") and shows its month; a day outside the interval is ignored. */
    public void jumpDate(String formatDate) {
        LocalDate date = new LocalDate(formatDate);
        if (isDisabled(date) || getAdapter() == null) return;
        select(date, DateChangeBehavior.API);
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        mCheckedDate = date;
        refreshPages();
        int index = pageOf(date);
        if (index == getCurrentItem()) {
            notifyChange(index, date, behavior);
        } else {
            mPendingBehavior = behavior;
            setCurrentItem(index, behavior != DateChangeBehavior.API);
        }
    }

    private void notifyChange(int page, LocalDate date, DateChangeBehavior behavior) {
        if (mListener == null) return;
        LocalDate month = monthOf(page);
        mListener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), date, behavior);
    }

    private LocalDate monthOf(int page) {
        return mStartDate.plusMonths(page);
    }

    private int pageOf(LocalDate date) {
        int index = Months.monthsBetween(mStartDate, date.withDayOfMonth(1)).getMonths();
        return Math.max(0, Math.min(index, pageCount() - 1));
    }

    private int pageCount() {
        return Months.monthsBetween(mStartDate, mEndDate.withDayOfMonth(1)).getMonths() + 1;
    }

    private boolean isDisabled(LocalDate date) {
        return date.isBefore(mStartDate) || date.isAfter(mEndDate);
    }

    private void refreshPages() {
        for (LinearLayout page : mPages) bindPage(page);
    }

    private void bindPage(LinearLayout page) {
        LocalDate month = (LocalDate) page.getTag();
        // Back from the 1st to the Sunday that starts its week (joda: Monday 1 ... Sunday 7).
        LocalDate day = month.minusDays(month.getDayOfWeek() % 7);
        LocalDate today = new LocalDate();
        List<LocalDate> checked = mCheckedDate == null ? Collections.<LocalDate>emptyList() : Collections.singletonList(mCheckedDate);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = (LinearLayout) page.getChildAt(row);
            for (int col = 0; col < 7; col++, day = day.plusDays(1)) {
                View cell = week.getChildAt(col);
                cell.setTag(day);
                if (isDisabled(day)) {
                    mCalendarAdapter.onBindDisableDateView(cell, day);
                } else if (day.getMonthOfYear() != month.getMonthOfYear()) {
                    mCalendarAdapter.onBindLastOrNextMonthView(cell, day, checked);
                } else if (day.equals(today)) {
                    mCalendarAdapter.onBindToadyView(cell, day, checked);
                } else {
                    mCalendarAdapter.onBindCurrentMonthOrWeekView(cell, day, checked);
                }
            }
        }
    }

    private void onDayClick(LocalDate day) {
        if (isDisabled(day)) return;
        boolean otherMonth = pageOf(day) != getCurrentItem();
        select(day, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager cannot wrap its content: without a fixed height the calendar takes 300dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (300 * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setTag(monthOf(position));
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    View cell = mCalendarAdapter.getCalendarItemView(context);
                    cell.setOnClickListener(v -> onDayClick((LocalDate) v.getTag()));
                    week.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
                page.addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            bindPage(page);
            mPages.add(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mPages.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // A new day adapter rebuilds every page.
            return mPages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }
}
