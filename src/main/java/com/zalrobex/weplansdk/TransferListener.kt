/*
 * Listener for transfer test events in which every callback has an empty default, so an
 * implementer overrides only the events it needs.
 */
package com.zalrobex.weplansdk

@Suppress("EmptyFunctionBlock")
interface TransferListener {
    fun onStart() {}
    fun onProgress(progress: Double, total: Double) {}
    /**
     * Reports one ping sample with running averages, the count of pings sent against the total,
     * and overall progress.
     */
    fun onSample(
        pingValue: Double,
        jitter: Double,
        pingAverage: Double,
        jitterAverage: Double,
        totalPings: Int,
        sentPings: Int,
        progress: Double
    ) {}
    fun onStats(stats: DataUsageSummary) {}
    fun onLocation(latitude: Double, longitude: Double) {}
    fun onPause() {}
    fun onResume() {}
    fun onPing(pingResult: SerializableMetric) {}
    fun onResult(stats: DataUsageSummary) {}
    fun onStop() {}
}
