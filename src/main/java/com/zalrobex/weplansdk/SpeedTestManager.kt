/*
 * Runs at most one speed test at a time and relays every event from it to a caller-supplied
 * listener. start builds a SpeedTestThread with the SDK user agent and attaches a wrapper listener
 * that forwards each event unchanged. The terminal result and error events also clear this
 * manager's state. cancel aborts the current test and clears the running flag.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SpeedTestManager(context: Context) {

    /**
     * Guards start: it is set before the test is created and cleared by cancel, a result or an
     * error.
     */
    private var running = false
    private var currentSpeedTest: SpeedTestThread? = null
    private val repository: SdkUserAgentProvider by lazy {
        context.getSdkRepository().getSdkUserAgentProvider()
    }

    fun cancel() {
        // currentSpeedTest stays set after cancel until the next start replaces it.
        currentSpeedTest?.abort()
        running = false
    }

    fun start(testPoint: SpeedTestServer, config: TestConfig, callback: SpeedTestListener) {
        // A start while a test is running is dropped silently, with no callback to the new
        // listener.
        if (running) return

        running = true
        currentSpeedTest =
            SpeedTestThread(
                repository.getUserAgent(),
                testPoint,
                config
            )

        // The wrapper forwards each event as is; only onSpeedTestResult and onSpeedTestError
        // change this manager's state.
        currentSpeedTest?.onValue(object :
            SpeedTestListener,
            TransferListener {
            override fun onStart() {
                callback.onStart()
            }

            override fun onStop() {
                callback.onStop()
            }

            override fun onLocation(latitude: Double, longitude: Double) {
                callback.onLocation(latitude, longitude)
            }

            override fun onProgress(percentage: Double, temporalProgress: Double) {
                callback.onProgress(percentage, temporalProgress)
            }

            override fun onSample(
                transferType: Double,
                timestampInMillis: Double,
                bytesTotal: Double,
                bytesSample: Double,
                elapsedSinceBeginningOfTest: Int,
                intervalInMillis: Int,
                speedInBps: Double
            ) {
                callback.onSample(
                    transferType,
                    timestampInMillis,
                    bytesTotal,
                    bytesSample,
                    elapsedSinceBeginningOfTest,
                    intervalInMillis,
                    speedInBps
                )
            }

            override fun onStats(stats: DataUsageSummary) {
                callback.onStats(stats)
            }

            override fun onPing(pingResult: SerializableMetric) {
                callback.onPing(pingResult)
            }

            override fun onResult(stats: DataUsageSummary) {
                callback.onResult(stats)
            }

            override fun onSpeedTestResult(result: SpeedTestResult) {
                // State is cleared before forwarding, so the callback may call start again from
                // inside onSpeedTestResult without being ignored by the running check.
                running = false
                currentSpeedTest = null
                callback.onSpeedTestResult(result)
            }

            override fun onSpeedTestError(
                speedTestType: TransferType,
                error: SpeedTestError,
                throwable: Throwable
            ) {
                // Cleared before forwarding for the same reason as a result, so a retry started
                // from the error callback is accepted.
                running = false
                currentSpeedTest = null
                callback.onSpeedTestError(speedTestType, error, throwable)
            }

            override fun onPause() {
                callback.onPause()
            }

            override fun onResume() {
                callback.onResume()
            }
        })
    }

    fun isRunning(): Boolean {
        return running
    }

}
