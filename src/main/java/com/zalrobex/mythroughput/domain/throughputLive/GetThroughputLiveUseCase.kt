/*
 * Asks the repository for live throughput, passing as its only bound a timestamp 60 000 ms before
 * the current time.
 */
package com.zalrobex.mythroughput.domain.throughputLive

import androidx.lifecycle.LiveData
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class GetThroughputLiveUseCase(private val repository: ThroughputRepository) {

    operator fun invoke(): LiveData<List<ThroughputLive>> {
        return repository.getThroughputLive(
            WeplanDate()
                .toLocalDate().minusMillis(60000).millis
        )
    }

}
