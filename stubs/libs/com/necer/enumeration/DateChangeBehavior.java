package com.necer.enumeration;

/**
 * Replacement for the NCalendar library (not served): what changed the calendar's date or page:
 * its setup, a swipe to another page, a tap on a day (CLICK_PAGE: a day of another month, which
 * also turns the page) or a jump from code.
 */
public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, CLICK_PAGE, API
}
