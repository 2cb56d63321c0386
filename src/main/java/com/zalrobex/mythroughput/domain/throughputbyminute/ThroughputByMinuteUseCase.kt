/*
 * Returns per-interval throughput for the given connections as LiveData of Throughput, passing the
 * repository a cutoff 60 minutes before now; the list's element type differs from
 * ThroughputByMinute.
 */
package com.zalrobex.mythroughput.domain.throughputbyminute

import androidx.lifecycle.LiveData
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.utils.date.WeplanDate

class ThroughputByMinuteUseCase(private val repository: ThroughputRepository){

    operator fun invoke(connections: List<Connection>) : LiveData<List<Throughput>>{
        return repository.getThroughputByMinuteAfter(WeplanDate().toLocalDate().minusMinutes(60).millis,
            connections)
    }

}
