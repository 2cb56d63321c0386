/*
 * Runs a configurable sequence of network tests on its own worker thread and reports progress and
 * results to a replaceable listener. The test flow string from settings is read character by
 * character, and each character selects a ping, download, upload or one-second pause step.
 * Download and upload both go through runStreams, which starts several parallel runners, polls
 * their byte counters at a fixed interval after a grace period, and feeds samples to a collector
 * that forwards Mbps progress. Each step stores its result in a field that reset clears, and run
 * gathers all three fields into one final result. A volatile abort flag, which a stream error can
 * also set, is checked between steps and inside the polling loop.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PingResult.PingStats
import com.zalrobex.weplansdk.PingResult.PingStats.LatencyInfo
import com.zalrobex.weplansdk.SleepUtils.Instance as Delay
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

class SpeedTestThread(
    private val userAgent: String,
    private val backend: SpeedTestServer,
    private val settings: TestConfig
): Thread(), ValueCallback<SpeedTestListener> {

    private var pingResult: SerializableMetric? = null
    private var downloadResult: Report? = null
    private var uploadResult: Report? = null
    /**
     * Holds an IdleCallback until onValue or start replaces it, so events raised before either
     * call go to a listener with no overrides.
     */
    private var callback: SpeedTestListener = IdleCallback()
    /**
     * Volatile because abort is called from other threads and from runner error handlers, while
     * run and runStreams read the flag on the worker thread.
     */
    @Volatile
    private var aborted = false

    /**
     * Only the first call logs and sets the flag; later calls return at once.
     */
    fun abort() {
        if (aborted) {
            return
        }

        Logger.Log.info("Aborted")
        aborted = true
    }

    /**
     * Converts bytes over milliseconds to megabits per second using 1024-based units, with millis
     * floored at 1 to avoid dividing by zero; for example, 1,048,576 bytes in 1000 ms gives 8.0.
     */
    private fun toMbps(bytes: Long, millis: Long): Double {
        return (bytes * 1000.0*8/1024.0/1024.0 / max(1, millis))
    }

    private fun pause() {
        callback.onPause()
        // Blocks the worker thread for a fixed 1000 ms after notifying the listener.
        Delay.sleep(1000)
    }

    /**
     * Clears results from any earlier run so that the final report contains only steps from this
     * run.
     */
    private fun reset() {
        pingResult = null
        downloadResult = null
        uploadResult = null
    }

    private fun startDownload() {

        callback.onStart()


        runStreams(
            type = TransferType.Download,
            settings = settings.downloadSettings,
            createRunner = {
                SpeedTestRunner(
                    createConnection = { StreamConnection(userAgent, backend.server, settings.downloadSettings.connectionSettings) },
                    createTester = { stream -> DownloadThread(stream,backend.downloadUrl,settings.downloadSettings.ckSize)}
                )
            },
            listener = object : ThroughputCollector(settings.downloadSettings.samplingMillis) {
                override fun onFinished() {
                    Logger.Log.info("END -> Download")
                    val currentSummary = summarize(WeplanDateUtils.now())
                    downloadResult = TransferResult(currentSummary)
                    callback.onStats(currentSummary)
                }

                override fun onError(speedTestStreamError: SpeedTestError, throwable: Throwable) {
                    // Keeps a partial summary up to the failure, paired with the error snapshot.
                    downloadResult = TransferResult(summarize(WeplanDateUtils.now()), speedTestStreamError)
                    callback.onSpeedTestError(TransferType.Download, speedTestStreamError, throwable)
                }

                override fun addSample(
                    ticks: Long,
                    elapsed: Long,
                    totalBytes: Long,
                    totalElapsed: Long,
                    progress: Double
                ) {
                    super.addSample(ticks, elapsed, totalBytes, totalElapsed, progress)
                    // totalBytes and totalElapsed are counted from the end of the grace period, so
                    // the reported rate is the average since then, not the rate of the last
                    // interval.
                    callback.onProgress(toMbps(totalBytes, totalElapsed), progress)
                }

            }
        )

    }

    private fun startPing() {

        callback.onStop()

        // pingCount counts every attempt, while pingStatsFail grows only in onPing, so it counts
        // successful pings.
        var pingCount = 0
        var pingStatsFail = 0

        object : Pinger(userAgent, backend.server, backend.pingURL, settings.pingSettings) {

            private val latencies = mutableListOf<Double>()
            private val jitters = mutableListOf<Double>()

            override fun onPing(pingNanos: Long): Boolean {
                // Converts nanoseconds to milliseconds, for example 25,000,000 ns to 25.0 ms.
                val ping = pingNanos/1_000_000.0
                pingCount++
                pingStatsFail++
                val progress = pingCount.toDouble() / settings.pingSettings.getCountPing()
                val lastPing = latencies.lastOrNull()
                // Jitter is the absolute difference from the previous successful ping, for example
                // 20 ms then 25 ms gives 5.0. The first ping has no predecessor, so it reports 0.0
                // and adds nothing to jitters.
                val jitter = if (lastPing == null) 0.0 else {
                    (ping - lastPing).absoluteValue.also { jitters.add(it) }
                }
                latencies.add(ping)
                callback.onSample(
                    pingValue = ping,
                    jitter = jitter,
                    pingAverage = latencies.average(),
                    jitterAverage = jitters.average(),
                    totalPings =  pingStatsFail,
                    sentPings = pingCount,
                    progress = if (progress > 1.0) 1.0 else progress
                )
                // The return value turns false once abort has been set.
                return !aborted
            }

            /**
             * A failed ping counts as an attempt but adds no latency. The averages reported here
             * are NaN while the lists are empty, because List.average returns NaN for an empty
             * list.
             */
            override fun onPingError(throwable: Throwable): Boolean {
                Logger.Log.error(throwable, "Ping: FAILED")
                pingCount++
                val progress = pingCount.toDouble() / settings.pingSettings.getCountPing()
                callback.onSample(
                    pingValue = 0.0,
                    jitter = 0.0,
                    pingAverage = latencies.average(),
                    jitterAverage = jitters.average(),
                    totalPings =  pingStatsFail,
                    sentPings = pingCount,
                    progress = if (progress > 1.0) 1.0 else progress
                )
                return !aborted
            }

            override fun onFinished() {
                // Passes attempts first, then successful pings, then the latency list and the
                // jitter list.
                val result = PingTestResult(pingCount, pingStatsFail, latencies, jitters)
                pingResult = result
                callback.onPing(result)
            }

        }.joinThread()

    }

    private fun startUpload() {

        callback.onResume()


        runStreams(
            type = TransferType.Upload,
            settings = settings.uploadSettings,
            createRunner = {
                SpeedTestRunner(
                    createConnection = { StreamConnection(userAgent, backend.server, settings.uploadSettings.connectionSettings) },
                    createTester = { stream -> UploadThread(stream,backend.uploadUrl,settings.uploadSettings.ckSize)}
                )
            },
            listener = object : ThroughputCollector(settings.uploadSettings.samplingMillis) {
                override fun onFinished() {
                    Logger.Log.info("END -> Upload")
                    val currentSummary = summarize(WeplanDateUtils.now())
                    uploadResult = TransferResult(currentSummary)
                    // Upload completion is reported through onResult, while download completion
                    // goes through onStats.
                    callback.onResult(currentSummary)
                }

                override fun onError(speedTestStreamError: SpeedTestError, throwable: Throwable) {
                    uploadResult = TransferResult(summarize(WeplanDateUtils.now()), speedTestStreamError)
                    callback.onSpeedTestError(TransferType.Upload, speedTestStreamError, throwable)
                }

                override fun addSample(
                    ticks: Long,
                    elapsed: Long,
                    totalBytes: Long,
                    totalElapsed: Long,
                    progress: Double
                ) {
                    super.addSample(ticks, elapsed, totalBytes, totalElapsed, progress)
                    // Upload progress is reported through onLocation.
                    callback.onLocation(toMbps(totalBytes, totalElapsed), progress)
                }

            }
        )

    }

    /**
     * Launches parallel runners, samples their combined byte count every samplingMillis, and stops
     * on timeout or abort. Only a run that was not aborted ends with listener.onFinished.
     */
    private fun runStreams(
        type: TransferType,
        settings: ThroughputSettings,
        createRunner: () -> SpeedTestRunner,
        listener: TestProgressListener
    ) {

        val parallelStreams = settings.parallelStreams

        val runners = mutableListOf<JoinableTask>()

        var lastTotalBytes = 0L
        var extraTimeMillis = 0L

        //Launch parallelStreams + 1

        var startTime = System.currentTimeMillis()
        var lastSample = startTime
        // The range is inclusive, so parallelStreams = 3 starts four runners.
        for (i in 0..parallelStreams) {
            val runnerStream = createRunner()
            runners.add(runnerStream)
            // On a stream error the handler builds a snapshot from the time and bytes since the
            // last sample, then calls abort. Setting the shared flag ends the polling loop, skips
            // onFinished, and leaves later steps in run doing nothing.
            runnerStream.onValue { streamError ->
                val currentTime = System.currentTimeMillis()
                val timedSpan = currentTime - startTime
                val timeSpan = currentTime - lastSample

                val totalBytes = runners.sumOf { rn -> rn.transferredBytes }
                val byteSpan = totalBytes - lastTotalBytes

                val progress = (timedSpan + extraTimeMillis).toDouble() / (settings.maxTimeSeconds * 1000)

                abort()
                listener.onError(
                    StreamErrorSnapshot(
                        elapsed = timeSpan,
                        bytes = byteSpan,
                        progress = progress
                    ),
                    streamError
                )
            }

            // Staggers runner launches by streamDelay.
            Delay.sleep(settings.streamDelay)

        }

        // Once the grace time has passed, stats and time restart; with a grace time the first sample after it is skipped
        var graceFinished = false
        // A sample is skipped only when there is a grace period. In that case lastSample still
        // holds the launch time, so the first sample's timeSpan would include the grace period.
        var skipSample = settings.graceTime > 0

        while (true) {

            val currentTime = System.currentTimeMillis()
            val timedSpan = currentTime - startTime

            // Once graceTime seconds have passed, the byte counters, the listener and the clock
            // all restart. The loop then continues, so the next pass measures from the new start.
            if (!graceFinished && timedSpan >= settings.graceTime * 1000) {
                runners.forEach { rn -> rn.resetTransferredBytes() }
                listener.restart()
                startTime = System.currentTimeMillis()
                graceFinished = true
                continue
            }

            if (aborted) {
                break
            }

            // Extra time is added to the elapsed time, so it brings the stop forward.
            if (timedSpan +  extraTimeMillis >= settings.maxTimeSeconds * 1000) {
                break
            }

            if (graceFinished) {

                val totalBytes = runners.sumOf { rn -> rn.transferredBytes }
                // Average bytes per second since the grace period ended, with the divisor at least
                // one sampling interval. For example, 5,000,000 bytes over 2000 ms gives
                // 2,500,000.
                val bpsTemp = (totalBytes.toDouble()) / (max(timedSpan, settings.samplingMillis.toLong()) /1000.0)
                val byteSpan = totalBytes - lastTotalBytes

                lastTotalBytes = totalBytes

                if (settings.timeAuto) {
                    // With timeAuto set, each sample adds bps × 2.5 / 100000 ms, capped at 200.
                    // For example, 4,000,000 B/s adds 100 ms, so higher throughput ends the phase
                    // sooner.
                    val extensionTime = bpsTemp * 2.5 / 100000.0
                    extraTimeMillis += if (extensionTime > 200.0) {
                        200L
                    } else {
                        extensionTime.toLong()
                    }
                }
                val realProgress = (timedSpan +  extraTimeMillis).toDouble() / (settings.maxTimeSeconds * 1000)

                val oldLastSample = lastSample
                lastSample = System.currentTimeMillis()
                val timeSpan = lastSample - oldLastSample
                if (!skipSample) {
                    listener.addSample(byteSpan, timeSpan, totalBytes, timedSpan, min(1.0,realProgress))
                } else {
                    skipSample = false
                }

            }
            Delay.sleep(settings.samplingMillis)

        }

        // All runners are stopped first and then joined, so none is still transferring when
        // results are reported.
        runners.forEach { rn -> rn.stop() }
        runners.forEach { rn -> rn.join() }

        // An aborted run has already reported through onError, or was cancelled, so no completion
        // summary is produced.
        if (aborted) {
            return
        }

        listener.onFinished()
    }


    /**
     * Installs the given listener, clears old results and starts the thread. Starting an already
     * started thread throws IllegalThreadStateException.
     */
    override fun onValue(value: SpeedTestListener) {
        Logger.Log.info("Starting SpeedTest over '${backend.server}' (${backend.name})")
        callback = value
        reset()
        super.start()
    }

    /**
     * Characters that map to no handled type fall into the empty branch and are skipped.
     */
    override fun run() {
        Logger.Log.info("Test started")
        try {
            settings.testFlow.toCharArray().forEach { char ->

                if (aborted) {
                    // This only leaves the lambda for the current character, so the remaining
                    // characters are still visited but do nothing.
                    return@forEach
                }

                val type = TransferType.fromSymbol(char)
                when (type) {
                    TransferType.Ping -> startPing()
                    TransferType.Download -> startDownload()
                    TransferType.Upload -> startUpload()
                    TransferType.Pause -> pause()
                    else -> {}
                }
            }

        }  catch (error: Throwable) {
            Logger.Log.error(error, "Worker Error")
        }

        Logger.Log.info("END -> Final")
        callback.onSpeedTestResult(
            object : com.zalrobex.weplansdk.SpeedTestResult {
                override fun getDownloadResult(): Report? = this@SpeedTestThread.downloadResult
                override fun getPingResult(): SerializableMetric? = this@SpeedTestThread.pingResult
                override fun getUploadResult(): Report? = this@SpeedTestThread.uploadResult

            }
        )
    }

    override fun start() {
        // A direct start uses StoppedCallback rather than a caller's listener.
        callback = StoppedCallback()
        reset()
        super.start()
    }

    /**
     * Neither class overrides anything, so every SpeedTestListener member must have a default
     * implementation.
     */
    class IdleCallback: SpeedTestListener
    class StoppedCallback : SpeedTestListener

    /**
     * Captures elapsed time, bytes and progress at the moment a stream failed.
     */
    class StreamErrorSnapshot(
        override val elapsed: Long,
        override val bytes: Long,
        override val progress: Double
    ): SpeedTestError

    /**
     * error stays null when the transfer finished without a stream error.
     */
    class TransferResult(
        override val stats: DataUsageSummary,
        override val error: SpeedTestError? = null,
    ): Report {

        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }

    class PingTestResult(
        private val count: Int,
        private val successCount: Int,
        private val pingList: List<Double>,
        private val pingDurationList: List<Double>,
    ) : SerializableMetric {

        /**
         * Returns the number of successful pings.
         */
        override fun getVersion(): Int = successCount

        /**
         * Returns the number of attempts, including failures.
         */
        override fun getCount(): Int = count

        override fun toJsonString(): String {
            return super.toJsonString()
        }

        override fun getLatency(): LatencyInfo = PingLatencyStats(pingList)

        override fun getJitter(): PingStats.Jitter = PingJitterStats(pingDurationList)

        class PingLatencyStats(pingList: List<Double>) : LatencyInfo {
            // min and max fall back to 0.0 on an empty list, but avg is NaN in that case.
            override val min: Double = pingList.minOrNull() ?: 0.0
            override val max: Double = pingList.maxOrNull() ?: 0.0
            override val avg: Double = pingList.average()
            override val mDev: Double = pingList.mDev()

        }

        class PingJitterStats(pingDurationList: List<Double>) : PingStats.Jitter {
            /**
             * Built from the jitter list, which holds one entry fewer than the successful pings.
             */
            override val min: Double = pingDurationList.minOrNull() ?: 0.0
            override val max: Double = pingDurationList.maxOrNull() ?: 0.0
            override val avg: Double = pingDurationList.average()

        }

    }

}
