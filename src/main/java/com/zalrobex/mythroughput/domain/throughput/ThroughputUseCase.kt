/*
 * Adds one reading of bytes in and out to the stored total for the current hour and connection. It
 * builds a model stamped with the start of the hour and fills in WiFi or mobile identity from the
 * snapshot. It then looks up an existing row by that hour and identity, and either inserts the
 * model or adds the new bytes to the found row's sums.
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class ThroughputUseCase(
    private val repository: ThroughputRepository
) {
    suspend operator fun invoke(
        snapshot: ThroughputSnapshot,
        bytesIn: Long,
        bytesOut: Long
    ) {
        val throughputModel = ThroughputModel(
            localTimestampHour = WeplanDate().toLocalDate().withTimeAtStartOfHour().millis,
            localBytesInSum = bytesIn,
            localBytesOutSum = bytesOut,
            type = snapshot.type
        )

        val throughput = when {
            snapshot.type == Connection.WIFI -> {
                throughputModel.localBssid = snapshot.bssid
                throughputModel.localSsid = snapshot.ssid
                // WiFi rows are matched by hour, type and bssid; ssid is stored but not used for
                // the lookup.
                repository.getThroughputWifi(
                    throughputModel.localTimestampHour,
                    snapshot.type,
                    snapshot.bssid
                )
            }
            else -> {
                throughputModel.localSubscriptionId = snapshot.subscriptionId
                throughputModel.localCarrier = snapshot.carrier
                repository.getThroughput(
                    throughputModel.localTimestampHour,
                    snapshot.type,
                    snapshot.subscriptionId,
                    snapshot.carrier
                )
            }
        }

        when {
            // A found row is only reused when its hour equals snapshot.now and its type matches,
            // so snapshot.now must be the same hour start computed above or every reading becomes
            // a new row.
            throughput == null || throughput.getTimestampHour() != snapshot.now || throughput.getConnection() != snapshot.type -> {
                repository.insert(throughputModel)
            }
            else -> {
                // Example: a stored row with 1000 in and 200 out, plus a reading of 50 and 10,
                // writes 1050 and 210 to the same id.
                repository.updateThroughput(
                    throughput.getBytesInSum() + bytesIn,
                    throughput.getBytesOutSum() + bytesOut,
                    throughput.getId()
                )
            }
        }
    }
}
