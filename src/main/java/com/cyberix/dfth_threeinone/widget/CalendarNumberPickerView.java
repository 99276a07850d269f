/*
 * Three platform number pickers side by side choose a year (1900–2100), a month and a day.
 * Changing the year or month by hand recomputes the last day of that month and narrows or widens
 * the day column. init sets year, month and day in that order, so the day range is right before
 * the day is set. getCalendarData builds a Calendar at midnight of the chosen date.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 日期滚轮：年、月、日三列，日的范围随年月变化
 */
public class CalendarNumberPickerView extends LinearLayout {
    private final android.widget.NumberPicker mYear, mMonth, mDay;

    /** 所选日期 */
    public static class CalendarData {
        private final Calendar mCalendar;

        CalendarData(Calendar calendar) {
            mCalendar = calendar;
        }

        public Calendar getCalendar() {
            return mCalendar;
        }
    }

    public CalendarNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYear = column(1900, 2100);
        mMonth = column(1, 12);
        mDay = column(1, 31);
        android.widget.NumberPicker.OnValueChangeListener days = (p, o, n) -> updateDays();
        mYear.setOnValueChangedListener(days);
        mMonth.setOnValueChangedListener(days);
        init();
    }

    private android.widget.NumberPicker column(int min, int max) {
        android.widget.NumberPicker picker = new android.widget.NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps the month from rolling over. For example, 2023 with month 2 gives a maximum
        // of 28, and a selected 31 is pulled down to 28 by the picker.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 今天 */
    public void init() {
        init(Calendar.getInstance());
    }

    public void init(Calendar calendar) {
        mYear.setValue(calendar.get(Calendar.YEAR));
        mMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so the day range is updated here explicitly.
        updateDays();
        mDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarData getCalendarData() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, giving midnight. The month is stored 0-based, hence the
        // -1.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        return new CalendarData(c);
    }
}
