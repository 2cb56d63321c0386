/*
 * Runs speed tests in response to location, power and request updates, and turns each finished
 * test into a snapshot of host info, location and cell data, server, config and ping result.
 * update() dispatches to start(), which captures the current connection type, checks shouldRun,
 * asks a server selector for a server, registers a connection-change listener and launches the
 * speed test manager. The shared connection field must be set in start() before shouldRun and
 * isHourAllowed read it. When a result arrives, runHostTest pings, unregisters the listener,
 * stamps the latest test date for that connection and hands a snapshot builder to
 * notifyFromGetter.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class SpeedTestProvider internal constructor(
    private val sdkSubscription: SimConnectionInfo,
    telephonyRepository: CellDataSource,
    private val speedTest: SpeedTestManager,
    private val speedTestSettingsRepository: SpeedTestRepository,
    private val speedTestServerSelectorRepository: ServerSelectorRepository,
    repositoryProvider: RepositoryProvider,
    eventDetectorProvider: SdkRepository
) : BaseSnapshotProvider<TestResultSnapshot>(
    sdkSubscription = sdkSubscription, repositoryProvider = repositoryProvider, eventDetectorProvider = eventDetectorProvider,
    telephonyRepository = telephonyRepository
) {

    /**
     * Guards the per-test finished flag in the error callback so that only the first error of a
     * test is handled.
     */
    private val lock = Object()

    private val pingRunner: PingRunner<PingTest> = PingExecutor()

    /**
     * Captured in start() and read by shouldRun, isHourAllowed, the change listener and
     * runHostTest; while still UNKNOWN, isHourAllowed returns false.
     */
    private var connection: ConnectionType2 = ConnectionType2.UNKNOWN

    /**
     * Kept lazy so that the detector is fetched only on first use.
     */
    private val eventDetectorLazy = lazy { eventDetectorProvider.getConnectionType() }
    private val eventDetector: SdkEventDetector<ConnectionType2> by eventDetectorLazy

    /**
     * Compares each incoming connection type with the captured one, so a change such as WIFI to
     * MOBILE stops the test and unregisters this consumer; errors are ignored.
     */
    private val consumerLazy = lazy {
        object : NamedConsumer<ConnectionType2> {
            override fun setValue(event: ConnectionType2) {
                if (connection != event) {
                    Logger.info("Cancel current test because conneciton change from $connection to $event")
                    stopTest()
                }
            }

            override fun register(error: SdkErrorType) {}
        }
    }
    private val consumer: NamedConsumer<ConnectionType2> by consumerLazy

    /**
     * Returns whatever the runner produces for the URL, count and interval taken from the
     * settings.
     */
    private fun <T: PingResult> runPing(runner: PingRunner<T>, settings: PingSettings): PingResult? {
        return runner.ping(settings.getUrl(), settings.getCount(), settings.getIntervalInSeconds())
    }

    /**
     * Unlike stopTest, this leaves the connection listener registered.
     */
    private fun cancelTest() {
        if (speedTest.isRunning) {
            speedTest.cancel()
        }
    }

    /**
     * Cancels any running test and also unregisters the connection listener, so that later
     * connection changes do not reach this provider.
     */
    private fun stopTest() {
        if (speedTest.isRunning) {
            speedTest.cancel()
        }

        eventDetector.removeListener(consumer)
    }

    // Same config, but download and upload settings report the given sampling interval
    private fun wrapTestConfig(config: TestConfig, samplingMillis: Long): TestConfig {
        // Every other TestConfig member is forwarded to the original config; each download or
        // upload call builds a new wrapper around a fresh read of the original settings.
        return object : TestConfig by config {
            override fun getDownloadSettings(): SpeedTestSettings {
                val configSettings = config.getDownloadSettings()

                // All members of the returned object come from the sampling wrapper.
                return object: SpeedTestSettings, ThroughputSettings by SamplingThroughputSettings(configSettings, samplingMillis) {}
            }

            override fun getUploadSettings(): SpeedTestConfig {
                val configSettings = config.getUploadSettings()

                return object: SpeedTestConfig, ThroughputSettings by SamplingThroughputSettings(configSettings, samplingMillis) {}
            }
        }
    }

    // Restricts the settings to a single server and overrides the sampling interval
    private fun wrapSettings(
        settings: NetworkTestSettings,
        server: SpeedTestServer,
        timeMillis: Long = 100L
    ): NetworkTestSettings {
        // Every property re-reads the original settings on access, except serverList, which always
        // holds just the chosen server; manual requests omit timeMillis, so they sample at 100.
        return object: NetworkTestSettings {
            override val config: TestConfig get() {
                return wrapTestConfig(settings.getConfig(), timeMillis)
            }

            override val serverSelectorType: SelectionMode get() = settings.getServerSelectorType()

            override val serverList: List<SpeedTestServer> get() {
                return listOf(server)
            }

            override val pingIcmpSettings: PingSettings get() = settings.getPingIcmpSettings()

            override val connectionList: List<ConnectionType2> get() = settings.getConnectionList()

            override val coverageList: List<CoverageType> get() = settings.getCoverageList()

            override val mobileEnabledHourList: List<Int> get() = settings.getMobileEnabledHourList()

            override fun autoTestPeriodically(): Boolean = settings.autoTestPeriodically()

            override val banTimeMinutesMobile: Int get() = settings.getBanTimeMinutesMobile()

            override val banTimeMinutesWifi: Int get() = settings.getBanTimeMinutesWifi()

            override val banTimeMinutesDefault: Int get() = settings.getBanTimeMinutesDefault()

            override fun getDelayTime(connection: ConnectionType2): Int = settings.getDelayTime(connection)

        }
    }

    /**
     * Forwards every throughput property to the wrapped settings except samplingMillis, which
     * returns the fixed sampling value.
     */
    class SamplingThroughputSettings(
        private val settings: ThroughputSettings,
        private val sampling: Long): ThroughputSettings {

        override val connectionSettings: SocketConfig get() = settings.connectionSettings

        override val maxTimeSeconds: Int get() = settings.maxTimeSeconds

        override val graceTime: Double get() = settings.graceTime

        override val parallelStreams: Int get() = settings.parallelStreams

        override val ckSize: Int get() = settings.ckSize

        override val streamDelay: Long get() = settings.streamDelay

        override val samplingMillis: Long get() {
            return sampling
        }

        override val isValid: Boolean get() = settings.isValid

        override val timeAuto: Boolean get() = settings.timeAuto
    }

    /**
     * WIFI is always allowed and UNKNOWN never is; for mobile-like types the hour must be listed,
     * so with a list of [8, 9] on MOBILE, hour 9 passes and hour 10 fails.
     */
    fun NetworkTestSettings.isHourAllowed(hour: Int): Boolean {
        return when (connection) {
            ConnectionType2.WIFI -> true
            ConnectionType2.MOBILE,
            ConnectionType2.ROAMING,
            ConnectionType2.TETHERING -> {
                hour in getMobileEnabledHourList()
            }
            ConnectionType2.UNKNOWN -> false
        }
    }

    // A test runs when no test is running and either all automatic conditions hold or the origin is on demand
    private fun shouldRun(settings: NetworkTestSettings, origin: ActionSource): Boolean {
        // A test already in progress blocks every origin, on-demand ones included.
        if (speedTest.isRunning) return false

        // Each later condition is evaluated only when the previous one holds, so the log stops at
        // the first failing check.
        val meetConnectionCondition = (connection in settings.getConnectionList()).also {
            Logger.info("Meet Connection Condition: $it")
        }

        val meetHourCondition = if (meetConnectionCondition) {
            (WeplanDateUtils.now()
                .toLocalDate()
                .hourOfDay()).let { hour ->
                    settings.isHourAllowed(hour).also {
                        Logger.info("Meet Hour Condition [$connection] ($hour): $it")
                    }
                }
        } else false

        // The last test date for this connection plus the delay minutes must lie in the past; with
        // a last test at 10:00 and a delay of 30, 10:20 fails and 10:31 passes.
        val meetBanTimeCondition = if (meetHourCondition) {
            speedTestSettingsRepository
                .getLatestSpeedTestDate(connection)
                .plusMinutes(settings.getDelayTime(connection))
                .isBeforeNow()
                .also {
                    Logger.info("Meet BanTime Condition: $it")
                }
        } else false

        val meetAutoTestPeriodicallyCondition = if (meetBanTimeCondition) {
            settings.autoTestPeriodically().also {
                Logger.info("Meet AutoTest Condition: $it")
            }
        } else false

        val canAutoSpeedTest = meetConnectionCondition
            && meetHourCondition
            && meetBanTimeCondition
            && meetAutoTestPeriodicallyCondition

        // The origin is consulted only when the automatic conditions fail, so a reportable origin
        // can bypass the connection, hour, delay and periodic checks.
        val isOnDemand = if (!canAutoSpeedTest) {
            origin.isReportable().also {
                Logger.info("OnDemand Speedtest: $it")
            }
        } else false

        return isOnDemand || canAutoSpeedTest
    }

    private fun runHostTest(host: HostTestInfo, testPoint: SpeedTestServer, pingSettings: PingSettings, config: TestConfig, result: SpeedTestResult) {
        // The ping runs on the calling thread and finishes before the snapshot is built.
        val pingResult = runPing(pingRunner, pingSettings)

        notifyFromGetter {
            // Unregistering here stops a later connection change from cancelling the next test,
            // and the stored date feeds the delay check in shouldRun.
            eventDetector.removeListener(consumer)
            speedTestSettingsRepository.updateLatestSpeedTestDate(connection)

            // The lambda argument is the location and cell data supplied by the base class.
            SpeedTestSnapshot(host, it, testPoint, config, result, pingResult).also {
                Logger.info(it.toSummary())
            }
        }
    }

    /**
     * The request serves as both host info and result, so no speed test is run here; only the ping
     * and the snapshot are.
     */
    private fun startTest(request: SpeedTestData) {
        runHostTest(
            host = request,
            testPoint = request.getTestPoint(),
            pingSettings = speedTestSettingsRepository.getSettings().getPingIcmpSettings(),
            config = request.getConfig(),
            result = request
        )
    }

    private fun start(origin: ActionSource = ActionSource.SdkAuto,
                      settings: NetworkTestSettings = speedTestSettingsRepository.getSettings(),
                      listener: SpeedTestListener = object : SpeedTestListener {}) {

        // A missing current value becomes UNKNOWN, which fails the hour check, so only a
        // reportable origin can start a test then.
        connection = eventDetector.getCurrentData() ?: ConnectionType2.UNKNOWN

        if (shouldRun(settings, origin)) {
            speedTestServerSelectorRepository.getServerSelector(settings.getServerSelectorType())
                .selectServer(settings.getServerList()) { server ->
                    if (server == null) {
                        // With no server, nothing is registered or started, and the caller's
                        // listener gets no callback.
                        Logger.info("No valid server available for SpeedTest")
                        return@selectServer
                    }

                    // The listener is registered before starting so that a connection change
                    // during the test cancels it.
                    eventDetector.addListener(consumer)
                    // One flag per selected server, captured by the callback below.
                    var finished = false

                    speedTest.start(
                        testPoint = server,
                        config = settings.getConfig(),
                        callback = object : SpeedTestListener by listener {

                            override fun onSpeedTestResult(result: SpeedTestResult) {
                                // The snapshot is built and pinged before the caller's listener
                                // sees the result.
                                runHostTest(
                                    host = HostTestInfo.FixedHostTestInfo(origin),
                                    testPoint = server,
                                    pingSettings = settings.getPingIcmpSettings(),
                                    config = settings.getConfig(),
                                    result = result
                                )

                                listener.onSpeedTestResult(result)
                            }

                            override fun onSpeedTestError(
                                speedTestType: TransferType,
                                error: SpeedTestError,
                                throwable: Throwable
                            ) {
                                // The lock and flag make sure that several errors from the same
                                // test are cancelled and reported once; the flag is never reset.
                                synchronized(lock) {
                                    if (!finished) {
                                        Logger.info("SpeedTest $speedTestType failed")
                                        finished = true
                                        cancelTest()
                                        listener.onSpeedTestError(speedTestType, error, throwable)
                                    }
                                }
                            }
                        }
                    )

                }
        }

    }

    override fun update(arg: Any?) {
        // While the subscription is inactive, every update is ignored.
        if(sdkSubscription.isActive2().not()) return
        when (arg) {
            is WeplanLocationWrapper -> {
                // An invalid location does not trigger a test.
                if (!arg.isValid2()) return
                start()
            }
            is PowerState2 -> {
                if (arg != PowerState2.PowerOn) return
                start()
            }
            is Result.SpeedTestRequestResult -> {
                // A manual request runs with SdkManual origin against only the server it names,
                // using the request's own listener.
                start(ActionSource.SdkManual,
                    wrapSettings(speedTestSettingsRepository.getSettings(), (arg.value as SpeedTestRequest).getServer()),
                    (arg.value as SpeedTestRequest).getListener())
            }
            is Result.ResultIdle -> {
                // An idle result cancels any running test but leaves the connection listener
                // registered.
                cancelTest()
            }
            is Result.ResultOutcome -> {
                // The outcome value is turned straight into a snapshot through startTest.
                startTest(arg.value)
            }
        }

    }

    /**
     * Members of the location, cell and host interfaces are delegated to the given objects, and
     * speedTest exposes the stored result.
     */
    class SpeedTestSnapshot(private val hostInfo: HostTestInfo,
                            private val eventualDatableInfo: LocationCellSnapshot,
                            override val testPoint: SpeedTestServer,
                            override val config: TestConfig,
                            private val result: SpeedTestResult,
                            override val pingIcmpResult: PingResult?
    )
        : TestResultSnapshot,
            LocationCellSnapshot by eventualDatableInfo,
            HostTestInfo by hostInfo {

        override val speedTest: SpeedTestResult get() = result
    }

}
