package com.necer.enumeration;

/**
 * Replacement for the NCalendar library (not served): how a calendar selects days. In
 * SINGLE_DEFAULT_UNCHECKED one day at a time is selected, and only by a tap or a jump.
 */
public enum CheckModel {
    SINGLE_DEFAULT_UNCHECKED
}
