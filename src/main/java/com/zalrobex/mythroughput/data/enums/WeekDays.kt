/*
 * Weekdays numbered Monday 1 to Sunday 7, each holding string resources for its full name and
 * abbreviation, plus a helper that counts the days left in a week.
 */
package com.zalrobex.mythroughput.data.enums

import androidx.annotation.StringRes
import com.zalrobex.mythroughput.R

enum class WeekDays (
    val day: Int,
    @StringRes
    val stringRef: Int,
    @StringRes
    val abbreviationRef: Int
) {
    Monday(1, R.string.monday, R.string.monday_abbr),
    Tuesday(2, R.string.tuesday, R.string.tuesday_abbr),
    Wednesday(3, R.string.wednesday, R.string.wednesday_abbr),
    Thursday(4, R.string.thursday, R.string.thursday_abbr),
    Friday(5, R.string.friday, R.string.friday_abbr),
    Saturday(6, R.string.saturday, R.string.saturday_abbr),
    Sunday(7, R.string.sunday, R.string.sunday_abbr);

    companion object {
        fun getDaysToEndWeek(dayOfWeek: Int, startOfWeek: WeekDays): Int {
            // Counts the days after dayOfWeek up to the day before startOfWeek. With a Monday
            // start, Wednesday gives (1-3+6)%7=4, Sunday gives 0 and Monday gives 6. A dayOfWeek
            // above 7 gives a negative result.
            return (startOfWeek.day - dayOfWeek + 6) % 7
        }
    }
}
