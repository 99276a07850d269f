package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the NCalendar library (not served): a calendar showing one month per page.
 */
public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context) {
        super(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
