package com.zalrobex.weplansdk

import android.os.SystemClock
import com.zalrobex.weplansdk.SnapshotListenerRegistry.SnapshotListener
import com.zalrobex.weplansdk.TrafficStats3.TrafficDirection
import kotlin.math.max
import kotlin.math.sqrt

/**
 * The global throughput KPI of one subscription. Every update reads the device traffic totals
 * (TrafficStats, without loopback); a sample is the traffic between two readings at least the
 * sampling settings' sampleMillis apart, and sampleCounter samples make one window. A closed
 * window is measured per direction against the throughput profile of its connection and network:
 * a window reaching the direction's threshold is a throughput event and is reported to the
 * listeners with the session's stats; a window below it is an invalid event of the session.
 * Sampling starts again when the connection changes or is not one the settings sample.
 */
internal class GlobalThroughputManager(
    private val sdkSubscription: SimConnectionInfo,
    telephonyRepository: CellDataSource,
    private val sdkRepository: RepositoryProvider,
    private val detectorProvider: SdkRepository
) : SnapshotListenerRegistry<TrafficStats3> {

    private val listeners = mutableListOf<SnapshotListener<TrafficStats3>>()

    private val settingsRepository: GlobalThroughputSettingsRepository by lazy {
        sdkRepository.getEventDetectorConfig()
    }

    private val networkSnapshotProvider = NetworkSnapshotProvider(
        sdkRepository,
        detectorProvider,
        telephonyRepository,
        sdkSubscription
    )

    private val trafficSource: TrafficSource by lazy { TrafficStatsProvider() }
    private val connectionFlow by lazy { detectorProvider.getConnectionType() }
    private val networkEventProvider by lazy { detectorProvider.getNetworkEvent() }
    private val processStatusRepository by lazy { sdkRepository.getProcessStatusSource() }

    /**
     * The reading the next sample starts from; null until the first reading on a sampled
     * connection.
     */
    private var lastReading: TrafficReading? = null
    private var window: SamplingWindow? = null

    private val downloadSession = ThroughputSession(TrafficDirection.Download)
    private val uploadSession = ThroughputSession(TrafficDirection.Upload)

    override fun addListener(listener: SnapshotListener<TrafficStats3>) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * The value only triggers a reading; what it carries is not used.
     */
    @Synchronized
    override fun update(value: Any?) {
        val connection = connectionFlow.getCurrentData() ?: ConnectionType2.UNKNOWN
        val sampling = settingsRepository.settings
        if (!settingsRepository.isEnabled || !sampling.isValid(connection) || !networkSnapshotProvider.shouldCollect()) {
            reset()
            return
        }

        val traffic = trafficSource.getTraffic()
        val reading = TrafficReading(SystemClock.elapsedRealtime(), connection, traffic.bytesIn, traffic.bytesOut)
        val last = lastReading
        if (last == null || last.connection != connection) {
            reset()
            lastReading = reading
            return
        }

        val elapsedMillis = reading.millis - last.millis
        // A shorter interval keeps the last reading as the start of the sample.
        if (elapsedMillis < sampling.sampleMillis) return

        lastReading = reading
        val downloadBytes = reading.bytesIn - last.bytesIn
        val uploadBytes = reading.bytesOut - last.bytesOut
        if (downloadBytes < 0 || uploadBytes < 0) {
            // The counters were reset: the open window cannot be measured.
            window = null
            return
        }

        val currentWindow = window ?: SamplingWindow().also { window = it }
        currentWindow.add(elapsedMillis, downloadBytes, uploadBytes)
        if (currentWindow.sampleCount >= max(1, sampling.sampleCounter)) {
            window = null
            onWindowClosed(currentWindow, connection)
        }
    }

    private fun onWindowClosed(closedWindow: SamplingWindow, connection: ConnectionType2) {
        val network = networkEventProvider.getEvent(sdkSubscription)?.network ?: NetworkType2.NETWORK_TYPE_UNKNOWN
        val settings = settingsRepository.getThroughputSettings(connection, network)
        // Read once and only when a direction is reported.
        val cellSnapshot by lazy { networkSnapshotProvider.buildSnapshot() }
        val foregroundPackageName by lazy { processStatusRepository.getForegroundApp()?.getName().orEmpty() }

        listOf(
            downloadSession to closedWindow.downloadHistogram,
            uploadSession to closedWindow.uploadHistogram
        ).forEach { (session, histogram) ->
            val bytes = histogram.sum()
            session.add(bytes, settings)?.let { sessionStats ->
                notify(
                    ThroughputSnapshot(
                        cellSnapshot = cellSnapshot,
                        type = session.type,
                        bytes = bytes,
                        durationInMillis = closedWindow.durationInMillis,
                        bytesHistogram = histogram.toList(),
                        settings = settings,
                        sessionStats = sessionStats,
                        foregroundPackageName = foregroundPackageName,
                        network = network
                    )
                )
            }
        }
    }

    private fun notify(snapshot: TrafficStats3) {
        listeners.forEach { it.onSnapshot(snapshot, sdkSubscription) }
    }

    private fun reset() {
        lastReading = null
        window = null
        downloadSession.clear()
        uploadSession.clear()
    }

    private class TrafficReading(
        val millis: Long,
        val connection: ConnectionType2,
        val bytesIn: Long,
        val bytesOut: Long
    )

    /**
     * The samples of one window: the bytes of each sample per direction and the time they took.
     */
    private class SamplingWindow {
        val downloadHistogram = mutableListOf<Long>()
        val uploadHistogram = mutableListOf<Long>()
        var durationInMillis = 0L
            private set

        val sampleCount: Int get() = downloadHistogram.size

        fun add(elapsedMillis: Long, downloadBytes: Long, uploadBytes: Long) {
            durationInMillis += elapsedMillis
            downloadHistogram.add(downloadBytes)
            uploadHistogram.add(uploadBytes)
        }
    }

    /**
     * The throughput events of one direction since the session started. A session ends (and the
     * next event starts a new one) after maxSnapshotsPerSession events or when its invalid events
     * exceed maxInvalidEventsPerSession.
     */
    private class ThroughputSession(val type: TrafficDirection) {
        private val snapshotBytes = mutableListOf<Long>()
        private var invalidEvents = 0

        /**
         * The session's stats when the window is to be reported: it reaches the direction's
         * threshold and the session's total reaches the minimum total. Null otherwise.
         */
        fun add(bytes: Long, settings: ThroughputSettings2): ThroughputSessionStats? {
            val threshold = if (type == TrafficDirection.Upload) settings.thresholdUploadBytes else settings.thresholdDownloadBytes
            val minTotalBytes = if (type == TrafficDirection.Upload) settings.minTotaUploadBytes else settings.minTotaDownloadBytes

            if (bytes < threshold) {
                invalidEvents++
                if (invalidEvents > settings.maxInvalidEventsPerSession) {
                    clear()
                }
                return null
            }

            if (snapshotBytes.size >= settings.maxSnapshotsPerSession) {
                clear()
            }
            snapshotBytes.add(bytes)
            return if (snapshotBytes.sum() >= minTotalBytes) SessionStats.of(snapshotBytes) else null
        }

        fun clear() {
            snapshotBytes.clear()
            invalidEvents = 0
        }
    }

    class SessionStats(
        override val averageBytes: Double,
        override val medianBytes: Double,
        override val standardDeviationBytes: Double,
        override val minBytes: Long,
        override val maxBytes: Long,
        override val sumBytes: Long,
        override val snapshotCount: Int
    ) : ThroughputSessionStats {

        companion object {
            /**
             * Stats of a non-empty list of byte counts; the standard deviation is the population
             * one.
             */
            fun of(bytes: List<Long>): SessionStats {
                val sorted = bytes.sorted()
                val average = sorted.average()
                val middle = sorted.size / 2
                val median = if (sorted.size % 2 == 0) {
                    (sorted[middle - 1] + sorted[middle]) / 2.0
                } else {
                    sorted[middle].toDouble()
                }
                val variance = sorted.sumOf { (it - average) * (it - average) } / sorted.size
                return SessionStats(
                    averageBytes = average,
                    medianBytes = median,
                    standardDeviationBytes = sqrt(variance),
                    minBytes = sorted.first(),
                    maxBytes = sorted.last(),
                    sumBytes = sorted.sum(),
                    snapshotCount = sorted.size
                )
            }
        }
    }

    /**
     * One reported window of one direction, with the network snapshot taken when it closed.
     */
    class ThroughputSnapshot(
        private val cellSnapshot: LocationCellSnapshot,
        private val type: TrafficDirection,
        private val bytes: Long,
        private val durationInMillis: Long,
        private val bytesHistogram: List<Long>,
        private val settings: ThroughputSettings2,
        private val sessionStats: ThroughputSessionStats?,
        private val foregroundPackageName: String,
        private val network: NetworkType2
    ) : TrafficStats3, LocationCellSnapshot by cellSnapshot {
        override fun getForegroundPackageName(): String = foregroundPackageName

        override fun getDurationInMillis(): Long = durationInMillis

        override fun getSettings(): ThroughputSettings2 = settings

        override fun getSessionStats(): ThroughputSessionStats? = sessionStats

        override fun getType(): TrafficDirection = type

        override fun getBytes(): Long = bytes

        override fun getBytesHistogram(): List<Long> = bytesHistogram

        override fun getNetwork(): NetworkType2 = network
    }
}
