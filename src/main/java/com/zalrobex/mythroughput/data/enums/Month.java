/*
 * Maps each calendar month to its number and two Android string resource ids, one for the full
 * name and one for the abbreviation, so callers can get display text from the resources by month.
 */
package com.zalrobex.mythroughput.data.enums;

import com.zalrobex.mythroughput.R;

public enum Month {
    /**
     * Numbers run 1 to 12 in declaration order, so getNumber() is always ordinal()+1. For example,
     * MARCH has ordinal 2 and number 3.
     */
    JANUARY(1, R.string.january, R.string.january_abbr),
    FEBRUARY(2, R.string.february, R.string.february_abbr),
    MARCH(3, R.string.march, R.string.march_abbr),
    APRIL(4, R.string.april, R.string.april_abbr),
    MAY(5, R.string.may, R.string.may_abbr),
    JUNE(6, R.string.june, R.string.june_abbr),
    JULY(7, R.string.july, R.string.july_abbr),
    AUGUST(8, R.string.august, R.string.august_abbr),
    SEPTEMBER(9, R.string.september, R.string.september_abbr),
    OCTOBER(10, R.string.october, R.string.october_abbr),
    NOVEMBER(11, R.string.november, R.string.november_abbr),
    DECEMBER(12, R.string.december, R.string.december_abbr);

    public final int getAbbreviationRef() {
        return abbreviationRef;
    }

    public final int getNumber() {
        return number;
    }

    public final int getStringRef() {
        return stringRef;
    }

    private final int number;
    private final int stringRef;
    private final int abbreviationRef;

    Month(int number, int stringRef, int abbreviationRef) {
        this.number = number;
        this.stringRef = stringRef;
        this.abbreviationRef = abbreviationRef;
    }

}
