/*
 * Decides whether the user can page back from the selected period. It finds the boundary where
 * that period starts, asks the repository for a count of stored data before it, and answers true
 * when the count is above zero. The period kind picks the boundary: daily and weekly use one
 * millisecond before the period's first midnight, while monthly uses the midnight of the custom
 * month start day. Last hour and unknown periods are refused up front.
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class CheckGoBackUseCase(
    private val repository: ThroughputRepository
) {
    operator fun invoke(
        period: ThroughputPeriod,
        actualSelectedDate: WeplanDate,
        weekDayStart: WeekDays,
        monthDayStart: Int
    ): Boolean {
        val dateCalculate = when (period) {
            ThroughputPeriod.DAILY -> {
                // Example: a selection of 10 March 14:00 gives 9 March 23:59:59.999, the last
                // instant of the previous day.
                actualSelectedDate.toLocalDate().withTimeAtStartOfDay().minusMillis(1)
            }
            ThroughputPeriod.WEEKLY -> {
                // Steps forward getDaysToEndWeek days, back one week and forward one day, then
                // takes one millisecond before that day's midnight; if the helper lands on the
                // week's last day, this is the end of the previous week.
                actualSelectedDate
                    .toLocalDate()
                    .plusDays(
                        WeekDays.getDaysToEndWeek(
                            actualSelectedDate.toLocalDate().dayOfWeek(),
                            weekDayStart
                        )
                    )
                    .minusWeeks(1)
                    .plusDays(1)
                    .withTimeAtStartOfDay()
                    .minusMillis(1)
            }
            // The period starts this month when the selected day has reached monthDayStart,
            // otherwise last month, and a month shorter than monthDayStart falls back to its last
            // day. Example: start day 5 on 20 March gives 5 March 00:00; start day 31 on 15 March
            // gives the last day of February.
            ThroughputPeriod.MONTHLY -> {
                (
                    if (monthDayStart <= actualSelectedDate.toLocalDate().dayOfMonth()) {
                        when {
                            monthDayStart >= actualSelectedDate.toLocalDate().withDayAtEndOfMonth()
                                .dayOfMonth() -> {
                                actualSelectedDate.toLocalDate().withDayAtEndOfMonth()
                            }
                            else -> {
                                actualSelectedDate.toLocalDate().withDayAtStartOfMonth()
                                    .plusDays(monthDayStart - 1)
                            }
                        }
                    } else {
                        when {
                            monthDayStart >= actualSelectedDate.toLocalDate().minusMonths(1)
                                .withDayAtEndOfMonth().dayOfMonth() -> {
                                actualSelectedDate.toLocalDate().minusMonths(1).withDayAtEndOfMonth()
                            }
                            else -> {
                                actualSelectedDate.toLocalDate().minusMonths(1)
                                    .withDayAtStartOfMonth().plusDays(monthDayStart - 1)
                            }
                        }
                    }
                    ).withTimeAtStartOfDay()
            }
            // The last hour has no earlier period to page back to.
            ThroughputPeriod.LAST_HOUR, ThroughputPeriod.UNKNOWN -> return false
        }
        // A count of zero means nothing older is stored, so paging back is refused.
        return repository.getBefore(dateCalculate.millis) > 0
    }
}
