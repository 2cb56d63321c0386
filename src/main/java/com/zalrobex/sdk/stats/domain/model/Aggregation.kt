/*
 * Groups dates into time buckets: whole days, whole hours, or a custom number of minutes counted
 * from midnight. Each variant's parseDate snaps a date to the start of its bucket. getInterval
 * builds on parseDate, running from that start to one bucket length later. format renders a bucket
 * start as a label.
 */
package com.zalrobex.sdk.stats.domain.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.date.WeplanInterval
import org.joda.time.format.DateTimeFormat
import kotlin.math.max

sealed class Aggregation {

    abstract fun getInterval(date: WeplanDate): WeplanInterval

    abstract fun parseDate(date: WeplanDate): WeplanDate
    abstract fun format(date: WeplanDate): String

    object Daily : Aggregation() {
        override fun getInterval(date: WeplanDate): WeplanInterval {
            // The interval starts at the beginning of the day of the given date
            val dateParsed = parseDate(date)
            return WeplanInterval(dateParsed, dateParsed.plusDays(1))
        }

        override fun parseDate(date: WeplanDate): WeplanDate {
            return date.toLocalDate().withTimeAtStartOfDay()
        }

        override fun format(date: WeplanDate): String {
            // Uses Joda's default locale and then uppercases the result, so a date renders as a
            // full weekday name, a two-digit day and a full month name, such as "MONDAY 05 MARCH".
            return DateTimeFormat.forPattern("EEEE dd MMMM").print(date.millis).uppercase()
        }
    }

    object Hourly : Aggregation() {
        override fun getInterval(date: WeplanDate): WeplanInterval {
            val dateParsed = parseDate(date)
            return WeplanInterval(dateParsed, dateParsed.plusHours(1))
        }

        override fun parseDate(date: WeplanDate): WeplanDate {
            return date.withTimeAtStartOfHour()
        }

        override fun format(date: WeplanDate): String {
            return DateTimeFormat.forPattern("HH:mm").print(date.millis)
        }

    }

    class Custom(val minutes: Int) : Aggregation() {
        override fun getInterval(date: WeplanDate): WeplanInterval {
            // The interval starts at the beginning of the bucket of the given date
            val dateParsed = parseDate(date)
            return WeplanInterval(dateParsed, dateParsed.plusMinutes(minutes))
        }

        override fun parseDate(date: WeplanDate): WeplanDate {
            // Buckets restart at each midnight rather than running continuously across days.
            val startOfDay = date.withTimeAtStartOfDay()
            val totalMinutes = WeplanDateUtils.minutesBetween(startOfDay, date)

            // Clamps zero or negative widths to one minute so the division below cannot divide by
            // zero.
            val minutesAgg = max(1, minutes)
            // Integer division floors to the bucket start. For example, with minutes = 15 and a
            // time of 10:37, totalMinutes is 637, 637 / 15 = 42, and 15 * 42 = 630, which gives
            // 10:30.
            val minutesAggregated = minutesAgg * (totalMinutes / minutesAgg)
            return WeplanDate(startOfDay).plusMinutes(minutesAggregated)
        }

        override fun format(date: WeplanDate): String {
            return DateTimeFormat.forPattern("HH:mm").print(date.millis)
        }
    }
}
