package com.zalrobex.weplansdk

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The Throughput event: the bytes the device moved (total traffic counters) over each sample window
 * of the connection sample (one second by default), with the connection type read at its end.
 * Sampling runs only while someone listens.
 */
internal class TransferStatsDetector(
    private val context: Context,
    private val connectionSample: ConnectionSample = ConnectionSample.DefaultConnectionSample
) : BaseEventDetector<TransferStats2>() {

    private val connectionTypeProvider by lazy { ConnectionTypeProvider(context) }

    private var scheduler: ScheduledExecutorService? = null
    private var lastRxBytes = 0L
    private var lastTxBytes = 0L
    private var lastElapsed = 0L

    override val source: EventType get() = EventType.Throughput

    @Synchronized
    override fun startMonitoring() {
        if (scheduler != null) return
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        lastElapsed = SystemClock.elapsedRealtime()
        val period = connectionSample.sampleMillis.coerceAtLeast(1)
        scheduler = Executors.newSingleThreadScheduledExecutor().apply {
            scheduleAtFixedRate({ sample() }, period, period, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    override fun stopMonitoring() {
        scheduler?.shutdown()
        scheduler = null
    }

    private fun sample() {
        val rxBytes = TrafficStats.getTotalRxBytes()
        val txBytes = TrafficStats.getTotalTxBytes()
        val elapsed = SystemClock.elapsedRealtime()
        val millis = elapsed - lastElapsed
        // The counters are unsupported (-1) on some devices, and they restart on reboot.
        if (millis > 0 && rxBytes >= lastRxBytes && txBytes >= lastTxBytes) {
            notifyEvent(
                TransferSample(
                    date = WeplanDateUtils.now(),
                    connection = connectionTypeProvider.getConnection(),
                    networkState = connectionSample,
                    downloadBytes = rxBytes - lastRxBytes,
                    uploadBytes = txBytes - lastTxBytes,
                    durationInMillis = millis
                )
            )
        }
        lastRxBytes = rxBytes
        lastTxBytes = txBytes
        lastElapsed = elapsed
    }

    /**
     * One window of the counters. They count bytes only, so no latency is measured (0).
     */
    private class TransferSample(
        override val date: WeplanDate,
        override val connection: ConnectionType2,
        override val networkState: ConnectionSample,
        override val downloadBytes: Long,
        override val uploadBytes: Long,
        override val durationInMillis: Long,
        override val latency: Long = 0
    ) : TransferStats2
}
