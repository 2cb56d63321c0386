package com.zalrobex.utils.date

import android.content.Context
import org.joda.time.DateTimeZone
import org.joda.time.Minutes
import java.util.TimeZone

object WeplanDateUtils {

    private const val TIME_FORMAT = "HH:mm:ss"

    /**
     * Makes Joda-Time's default zone the device's one. Dates carry their own zone, so this only
     * concerns Joda-Time calls that use the default.
     */
    fun init(context: Context) {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }

    /** The device's current time zone id, read each time so a zone change is seen. */
    @JvmStatic
    fun getDefaultTimeZone(): String = TimeZone.getDefault().id

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()

    /** Now in the device's time zone, or in UTC when local is false. */
    fun now(local: Boolean = true): WeplanDate {
        val now = WeplanDate(nowMillis())
        return if (local) now.toLocalDate() else now
    }

    /** Whole minutes from start to end (negative when end is earlier). */
    fun minutesBetween(start: WeplanDate, end: WeplanDate): Int =
        Minutes.minutesBetween(start.dateTime(), end.dateTime()).minutes

    /** Time of day in the date's own zone. */
    fun format(date: WeplanDate): String = date.toFormattedString(TIME_FORMAT)

    /** Date and time in the date's own zone. */
    fun formatDateTime(date: WeplanDate): String = date.toFormattedString()
}
