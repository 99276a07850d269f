package com.cyberix.dfth_threeinone.utils;

/**
 * String helpers of the older version's friend screens.
 */
public class StringUtils {

    /** text cut to at most length characters, with "..." where it was cut. */
    public static String subStringLength(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
}
