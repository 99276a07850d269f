package com.necer.painter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Replacement for the NCalendar library (not served): makes and fills the view of each day cell.
 * The defaults draw the day number (grey outside the month, pale when out of range, a filled
 * circle when selected, coloured text for today); a subclass overrides what it styles itself.
 */
public abstract class CalendarAdapter {
    private static final int CHECKED_COLOR = 0xFF26CCB2;

    public View getCalendarItemView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        bind(view, localDate, CHECKED_COLOR, totalCheckedDateList.contains(localDate));
    }

    public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        bind(view, localDate, Color.BLACK, totalCheckedDateList.contains(localDate));
    }

    public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        bind(view, localDate, Color.GRAY, totalCheckedDateList.contains(localDate));
    }

    public void onBindDisableDateView(View view, LocalDate localDate) {
        bind(view, localDate, Color.LTGRAY, false);
    }

    private static void bind(View view, LocalDate date, int textColor, boolean checked) {
        if (!(view instanceof TextView)) return;
        TextView text = (TextView) view;
        text.setText(String.valueOf(date.getDayOfMonth()));
        if (checked) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(CHECKED_COLOR);
            text.setBackground(circle);
            text.setTextColor(Color.WHITE);
        } else {
            text.setBackground(null);
            text.setTextColor(textColor);
        }
    }
}
