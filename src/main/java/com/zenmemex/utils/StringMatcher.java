package com.zenmemex.utils;

/**
 * Matching for the alphabetical index bar: does a name belong under an index entry?
 */
public class StringMatcher {

    /**
     * True when value begins with keyword, ignoring case ("alice" matches "A"). A null or empty
     * value or keyword matches nothing.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || value.length() == 0 || keyword.length() == 0) {
            return false;
        }
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
