/*
 * Loads throughput for the given connections from 1440 minutes (24 hours) before now up to now,
 * taking each end from a fresh WeplanDate().
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class Last24HThroughputUseCase(
    private val repository: ThroughputRepository
) {
    operator fun invoke(
        connections: List<Connection>
    ) = repository.getThroughputBetween(
        WeplanDate().toLocalDate().minusMinutes(1440).millis,
        WeplanDate().toLocalDate().millis,
        connections
    )
}
