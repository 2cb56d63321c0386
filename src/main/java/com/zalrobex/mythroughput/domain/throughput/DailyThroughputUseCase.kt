/*
 * Loads throughput for the given connections over the selected calendar day, from that day's
 * midnight to one millisecond before the next midnight, so nothing from the following day is
 * included.
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class DailyThroughputUseCase(
    private val repository: ThroughputRepository
) {
    operator fun invoke(
        dateSelected: WeplanDate,
        connections: List<Connection>
    ) = repository.getThroughputBetween(
        dateSelected.toLocalDate().withTimeAtStartOfDay().millis,
        dateSelected.toLocalDate().plusDays(1).withTimeAtStartOfDay().millis - 1,
        connections
    )
}
