/*
 * Loads throughput for the given connections over the custom month that contains the selected
 * date, where a month runs from day monthDayStart up to just before that day in the following
 * month. The start and the end are worked out separately. Each first asks whether the selected day
 * has reached monthDayStart, which decides whether the period began this month or the month
 * before. A month too short for monthDayStart falls back to its last day.
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class MonthlyThroughputUseCase(
    private val repository: ThroughputRepository
) {
    operator fun invoke(
        dateSelected: WeplanDate,
        connections: List<Connection>,
        monthDayStart: Int
    ) = repository.getThroughputBetween(
        if (monthDayStart <= dateSelected.toLocalDate().dayOfMonth()) {
            // Start bound, at midnight. Example: start day 25 on 10 March falls in the else branch
            // and gives 25 February 00:00.
            when {
                monthDayStart < dateSelected.toLocalDate().withDayAtEndOfMonth().dayOfMonth() -> {
                    dateSelected
                        .toLocalDate()
                        .withDayAtStartOfMonth()
                        .plusDays(monthDayStart - 1)
                }
                else -> {
                    dateSelected.toLocalDate().withDayAtEndOfMonth()
                }
            }
        } else {
            when {
                monthDayStart < dateSelected.toLocalDate().minusMonths(1)
                    .withDayAtEndOfMonth().dayOfMonth() -> {
                    dateSelected
                        .toLocalDate()
                        .minusMonths(1)
                        .withDayAtStartOfMonth()
                        .plusDays(monthDayStart - 1)
                }
                else -> {
                    dateSelected.toLocalDate().minusMonths(1).withDayAtEndOfMonth()
                }
            }
        }.withTimeAtStartOfDay().millis,
        if (monthDayStart <= dateSelected.toLocalDate().dayOfMonth()) {
            // End bound when the period began this month. Example: start day 5 on 20 March gives 1
            // April plus four days, minus 1 ms, which is 4 April 23:59:59.999.
            if (monthDayStart > dateSelected.toLocalDate().plusMonths(1).withDayAtEndOfMonth().dayOfMonth()) {
                dateSelected
                    .toLocalDate()
                    .withDayAtEndOfMonth()
                    .plusMonths(1)
                    .withTimeAtStartOfDay()
            } else {
                dateSelected
                    .toLocalDate()
                    .withDayAtStartOfMonth()
                    .plusMonths(1)
                    .plusDays(monthDayStart - 1)
                    .withTimeAtStartOfDay()
                    .minusMillis(1)
            }
        } else {
            // End bound when the period began last month. Example: start day 25 on 10 March gives
            // 24 March 23:59:59.999.
            if (monthDayStart > dateSelected.toLocalDate().withDayAtEndOfMonth().dayOfMonth()) {
                dateSelected.toLocalDate().withDayAtEndOfMonth().withTimeAtStartOfDay()
            } else {
                dateSelected
                    .toLocalDate()
                    .withDayAtStartOfMonth()
                    .plusDays(monthDayStart - 1)
                    .withTimeAtStartOfDay()
                    .minusMillis(1)
            }
        }.millis,
        connections
    )
}
