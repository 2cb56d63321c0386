/*
 * Adds one traffic sample to the stored sum for its interval and connection type, with these
 * steps: round the current time with withTimeAtStartOfMinuteInterval(5), look up an existing row
 * for that key, prune old rows, then update or insert.
 */
package com.zalrobex.mythroughput.domain.throughputbyminute

import com.zalrobex.mythroughput.commons.extensions.withTimeAtStartOfMinuteInterval
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class UpdateThroughputByMinuteUseCase(private val repository: ThroughputRepository) {

    suspend operator fun invoke(snapshot: ThroughputSnapshot, bytesIn: Long, bytesOut: Long) {
        var currentTimestamp = WeplanDate().toLocalDate().millis
        // Bucket the sample into its 5-minute interval
        val newThroughput = ThroughputByMinuteModel(
            currentTimestamp.withTimeAtStartOfMinuteInterval(5),
            bytesIn, bytesOut, snapshot.type
        )
        // Wi-Fi rows are looked up through their own repository query, and every other type goes
        // through getThroughputByMinute; both use the rounded timestamp and the type.
        val throughputByMinute: ThroughputByMinute? =
            if (snapshot.type == Connection.WIFI)
                repository.getThroughputByMinuteWifi(newThroughput.localTimestampHour, snapshot.type)
            else
                repository.getThroughputByMinute(newThroughput.localTimestampHour, snapshot.type)
        // A fresh clock read gives the prune cutoff: 60 minutes plus 1000 ms before now.
        currentTimestamp = WeplanDate().toLocalDate().minusMinutes(60).minusMillis(1000).millis

        repository.deleteThroughputByMinute(currentTimestamp)

        if (throughputByMinute != null) {
            // Keeps the stored row's timestamp and connection and adds the sample; for example, a
            // stored 500 bytes in plus 200 new bytes gives 700.
            val updatedThroughput = ThroughputByMinuteModel(
                throughputByMinute.timestampHour,
                throughputByMinute.bytesInSum + bytesIn, throughputByMinute.bytesOutSum + bytesOut,
                throughputByMinute.connection
            )
            repository.updateThroughputByMinute(updatedThroughput)
        } else {
            repository.insertThroughputByMinute(newThroughput)
        }
    }
}
