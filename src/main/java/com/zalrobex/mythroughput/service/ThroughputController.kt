/*
 * Turns successive network byte-counter snapshots into per-interval traffic deltas, shows them in
 * the notification and hands them to storage use cases. Each doWork call reads the current
 * snapshot and connection from the repository and passes them to makeDelta, which compares them
 * against lastSnapshot, the only state kept between calls. The first call, or any call while the
 * connection is UNKNOWN, reports zero traffic instead of a delta. Every call then replaces
 * lastSnapshot, so the next delta covers just the time since this call.
 */
package com.zalrobex.mythroughput.service

import android.content.Context

import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.UpdateNotificationCallback
import com.zalrobex.mythroughput.commons.extensions.getThroughput
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot
import com.zalrobex.mythroughput.domain.network.NetworkRepository
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase
import com.zalrobex.mythroughput.domain.throughputLive.InsertAndDeleteOldThroughputLiveUseCase
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLiveModel
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase
import com.zalrobex.utils.date.WeplanDate

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ThroughputController(
        val context: Context,
        var throughputUseCase: ThroughputUseCase,
        var networkRepository: NetworkRepository,
        var insertAndDeleteOldThroughputLiveUseCase: InsertAndDeleteOldThroughputLiveUseCase,
        var updateThroughputByMinuteUseCase: UpdateThroughputByMinuteUseCase
) {

    /**
     * Null until the first makeDelta; holds the counters that the next delta is measured from.
     */
    var lastSnapshot: ThroughputSnapshot? = null

    private fun makeDelta(saveLiveThroughput: Boolean,
                          thisSnapshot: ThroughputSnapshot,
                          updateNotificationCallback: UpdateNotificationCallback,
                          connection: Connection) {

        var throughputModel: ThroughputModel
        val charSequenceThroughput: String

        // With UNKNOWN no delta is computed even if a previous snapshot exists, yet lastSnapshot
        // is still replaced below, so the traffic of that interval is dropped.
        if (this.lastSnapshot != null && connection != Connection.UNKNOWN) {

            // Example: bytesIn of 5000 then 8000 gives a differenceBytesInRx of 3000.
            val differenceBytesInRx = thisSnapshot.bytesIn - this.lastSnapshot!!.bytesIn
            val differenceBytesOutTx = thisSnapshot.bytesOut - this.lastSnapshot!!.bytesOut
            val previousSnapshot = this.lastSnapshot!!

            // The differences and the previous snapshot are taken before launching (lastSnapshot is
            // replaced below). Storage runs in the background; the notification is updated now.
            GlobalScope.launch {
                throughputUseCase.invoke(previousSnapshot, differenceBytesInRx, differenceBytesOutTx)
                updateThroughputByMinuteUseCase.invoke(previousSnapshot, differenceBytesInRx, differenceBytesOutTx)
                if (saveLiveThroughput)
                    insertAndDeleteOldThroughputLiveUseCase.invoke(ThroughputLiveModel(WeplanDate().toLocalDate().millis, differenceBytesInRx, differenceBytesOutTx))
            }

            // The model is stamped with the start of the current hour and labeled with the
            // previous snapshot's connection type, not the connection passed in.
            throughputModel = ThroughputModel(
                    WeplanDate().toLocalDate().withTimeAtStartOfHour().millis,
                    differenceBytesInRx,
                    differenceBytesOutTx,
                    previousSnapshot.type
            )

            // The download delta fills the first format argument and the upload delta the second.
            charSequenceThroughput = context.getString(R.string.notification_throughput, differenceBytesInRx.getThroughput(false), differenceBytesOutTx.getThroughput(false))

        } else {
            // Only the live record is stored, with zeros; the hourly and per-minute use cases are
            // skipped when there is no delta.
            if (saveLiveThroughput)
                GlobalScope.launch { insertAndDeleteOldThroughputLiveUseCase.invoke(ThroughputLiveModel(WeplanDate().toLocalDate().millis, 0, 0)) }

            throughputModel = ThroughputModel(
                    WeplanDate().toLocalDate().withTimeAtStartOfHour().millis,
                    0,
                    0,
                    Connection.UNKNOWN
            )

            charSequenceThroughput = context.getString(R.string.notification_throughput, (0L).getThroughput(false), (0L).getThroughput(false))
        }

        // This runs on the calling thread and may run before the launched storage work has
        // finished.
        updateNotificationCallback.updateNotification(charSequenceThroughput, throughputModel)

        // Replaced on every call, including the zero branch, so the next call measures from this
        // snapshot.
        this.lastSnapshot = thisSnapshot
    }

    fun doWork(saveLiveThroughput: Boolean,
               callback: UpdateNotificationCallback) {

        // Both values are read at call time; the connection passed here, not the snapshot's own
        // type, decides whether the zero branch is taken.
        makeDelta(saveLiveThroughput, networkRepository.snapshot, callback, networkRepository.currentConnection)
    }
}
