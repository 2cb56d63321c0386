/*
 * Stores a live sample after first deleting old live rows; being suspend, it must run in a
 * coroutine.
 */
package com.zalrobex.mythroughput.domain.throughputLive

import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class InsertAndDeleteOldThroughputLiveUseCase(private val repository: ThroughputRepository) {

    suspend operator fun invoke(live: ThroughputLive) {
        // The cutoff is one minute plus 1000 ms before now (61 000 ms), one second older than the
        // bound GetThroughputLiveUseCase reads from.
        repository.deleteThroughputLive(
            WeplanDate()
                .toLocalDate()
                .minusMinutes(1)
                .minusMillis(1000).millis
        )
        return repository.insertLiveThroughput(live)
    }

}
