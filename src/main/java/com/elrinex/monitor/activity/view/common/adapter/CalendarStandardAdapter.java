package com.elrinex.monitor.activity.view.common.adapter;

import com.necer.painter.CalendarAdapter;

/**
 * Day cells of the history calendar in the calendar's standard look (day number; today and the
 * chosen day marked; days out of range pale).
 */
public class CalendarStandardAdapter extends CalendarAdapter {
}
