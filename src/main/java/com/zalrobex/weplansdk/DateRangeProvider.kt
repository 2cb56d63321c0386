/*
 * Keeps four base dates (data, usage day, week and month) and derives for each a list of period
 * dates running from the period after that base up to the start of today. The lists are rebuilt
 * from the current time on every read, and each is capped by a maximum count from settings.
 * updateDates replaces the bases, which shifts where every list begins.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface DateRangeProvider: UsageSettingsRepository {
    // Base dates
    /**
     * Current data date
     */
    val dataDate: WeplanDate

    /**
     * Current usage week date
     */
    val usageWeekDate: WeplanDate

    /**
     * Current usage month date
     */
    val usageMonthDate: WeplanDate

    /**
     * Start of the current day
     */
    val currentDate: WeplanDate
        get() = WeplanDateUtils.now().withTimeAtStartOfDay()

    /**
     * Current usage day date
     */
    val usageDayDate: WeplanDate

    // Extended dates
    /**
     * Daily dates after [dataDate] up to [currentDate], going back at most the settings' dataMaxDays.
     */
    val dataDates: List<WeplanDate>
        get() = buildDailyDates(this.settings.dataMaxDays, this.dataDate.plusDays(1))
    val usageDayDates: List<WeplanDate>
        get() = buildDailyDates(this.settings.usageMaxDays, this.usageDayDate.plusDays(1))
    val usageWeekDates: List<WeplanDate>
        get() = buildWeeklyDates(this.settings.usageMaxWeeks, this.usageWeekDate.plusWeeks(1))
    val usageMonthDates: List<WeplanDate>
        get() = buildMonthlyDates(this.settings.usageMaxMonths, this.usageMonthDate.plusMonths(1))

    // Update base dates
    fun updateDates(dataDate: WeplanDate,
                    usageDayDate: WeplanDate,
                    usageWeekDate: WeplanDate,
                    usageMonthDate: WeplanDate)

    /**
     * Example: today is the 10th at midnight and maxDates is 7, so remoteDate starts on the 3rd. A
     * minDate of the 6th is later, so remoteDate moves to the 6th, and the list becomes 6, 7, 8,
     * 9. Today is excluded because isAfter is strict, and a minDate on or after today gives an
     * empty list.
     */
    private fun buildDailyDates(maxDates: Int, minDate: WeplanDate): MutableList<WeplanDate> {
        val dateList: MutableList<WeplanDate> = arrayListOf()

        val currentDate = this.currentDate
        var remoteDate = currentDate.minusDays(maxDates)

        if (minDate.isAfter(remoteDate)) {
            remoteDate = minDate.withTimeAtStartOfDay()
        }

        while (currentDate.isAfter(remoteDate)) {
            // addDays changes remoteDate in place, so without the copy every entry would be the
            // same object and would end up holding today.
            dateList.add(WeplanDate(remoteDate)) // Copy object to avoid shared values
            remoteDate.addDays(1)
        }

        return dateList
    }

    /**
     * Works like buildDailyDates but steps in weeks, so the last entry is the latest weekly step
     * that falls strictly before today.
     */
    private fun buildWeeklyDates(maxDates: Int, minDate: WeplanDate): MutableList<WeplanDate> {
        val dateList: MutableList<WeplanDate> = arrayListOf()

        val currentDate = this.currentDate
        var remoteDate = currentDate.minusWeeks(maxDates)

        if (minDate.isAfter(remoteDate)) {
            remoteDate = minDate.withTimeAtStartOfDay()
        }

        while (currentDate.isAfter(remoteDate)) {
            dateList.add(WeplanDate(remoteDate)) // Copy object to avoid shared values
            remoteDate.addWeeks(1)
        }

        return dateList
    }

    /**
     * Works like buildDailyDates but steps in months, starting at most maxDates months before
     * today.
     */
    private fun buildMonthlyDates(maxDates: Int, minDate: WeplanDate): MutableList<WeplanDate> {
        val dateList: MutableList<WeplanDate> = arrayListOf()

        val currentDate = this.currentDate
        var remoteDate = currentDate.minusMonths(maxDates)

        if (minDate.isAfter(remoteDate)) {
            remoteDate = minDate.withTimeAtStartOfDay()
        }

        while (currentDate.isAfter(remoteDate)) {
            dateList.add(WeplanDate(remoteDate)) // Copy object to avoid shared values
            remoteDate.addMonths(1)
        }

        return dateList
    }
}
