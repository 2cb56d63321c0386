/*
 * Runs speed tests for the SDK through a SpeedTestManager and forwards the manager's events to the
 * SDK's listener. doSpeedTest ignores a request while a test is running. Otherwise runSpeedTest
 * clears the stored speed-test date, reads the saved settings and asks the configured server
 * selector for a test point. Once a server is chosen, the manager starts with a config that takes
 * its on/off switches from the SDK and its per-test settings from the saved config. A final result
 * is wrapped with the test id, origin, server and config and sent to HostKpiReceiver before the
 * listener hears onEnd.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.stats.HostKpiReceiver
import com.zalrobex.sdk.stats.resources.repository.ModeSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestConfigSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestListenerSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestRepositorySdk
import kotlin.math.max

/**
 * Both repository parameters default to the object returned by getSpeedTestRepository(), which
 * serves as both the settings repository and the server-selector repository.
 */
class SpeedTestRepositoryImpl(
    private val context: Context,
    private val speedTest: SpeedTestManager = SpeedTestManager(context),
    private val speedTestSettingsRepository: SpeedTestRepository = context.sdkRepository.getSpeedTestRepository(),
    private val speedTestServerSelectorRepository: ServerSelectorRepository = context.sdkRepository.getSpeedTestRepository()
) : SpeedTestRepositorySdk {

    /**
     * Pairs the selected server with the config in use, so the same values reach both the manager
     * and the KPI report.
     */
    class SpeedTestInfo(val testPoint: SpeedTestServer, val config: TestConfig)

    /**
     * Which tests run comes from the SDK config, while the settings of each test come from the
     * stored TestConfig; getTestFlow and toJsonString keep the interface defaults.
     */
    class SpeedTestConfigAdapter(
        private val speedTestConfig: SpeedTestConfigSdk,
        private val config: TestConfig
    ) : TestConfig {
        override fun doDownloadTest(): Boolean {
            return speedTestConfig.doDownloadTest()
        }

        override fun doPingTest(): Boolean {
            return speedTestConfig.doPingTest()
        }

        override fun doUploadTest(): Boolean {
            return speedTestConfig.doUploadTest()
        }

        override fun getDownloadSettings(): SpeedTestSettings {
            return config.getDownloadSettings()
        }

        override fun getPingSettings(): PingSettings2 {
            return config.getPingSettings()
        }

        override fun getTestFlow(): String {
            return super.getTestFlow()
        }

        override fun getUploadSettings(): SpeedTestConfig {
            return config.getUploadSettings()
        }

        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }

    override fun doSpeedTest(
        testId: String,
        mode: ModeSdk,
        config: SpeedTestConfigSdk,
        listener: SpeedTestListenerSdk
    ) {
        // A second request while a test runs is dropped without any listener call.
        if (speedTest.isRunning()) {
            return
        }


        runSpeedTest(config) { speedTestInfo ->

            speedTest.start(
                speedTestInfo.testPoint,
                speedTestInfo.config,
                object : SpeedTestListener {
                    // Each manager event is forwarded to a single SDK listener method, passing on
                    // only the values that method takes.
                    override fun onLocation(pitch: Double, azimuth: Double) {
                        listener.onDownloadUpdate(pitch, azimuth)
                    }

                    override fun onPause() {
                        listener.onPingStart()
                    }

                    override fun onPing(pingResult: SerializableMetric) {
                        listener.onPingEnd()
                    }

                    override fun onProgress(
                        percentage: Double,
                        throughputByAvg: Double
                    ) {
                        listener.onUploadUpdate(percentage, throughputByAvg)
                    }

                    override fun onResult(stats: DataUsageSummary) {
                        listener.onDownloadEnd()
                    }

                    override fun onResume() {
                        listener.onDownloadStart()
                    }

                    override fun onSample(
                        minMs: Double,
                        maxMs: Double,
                        avg: Double,
                        jitterMs: Double,
                        count: Int,
                        samplesTotal: Int,
                        progress: Double
                    ) {
                        // The third value is 1 minus the share of samples counted. For example,
                        // count 3 of samplesTotal 10 gives 0.7. max keeps the divisor at least 1,
                        // so samplesTotal 0 with count 0 gives 1.0.
                        listener.onPingUpdate(
                            avg,
                            jitterMs,
                            1.0 - count.toDouble() / max(1, samplesTotal),
                            progress
                        )
                    }

                    override fun onSpeedTestError(
                        speedTestType: TransferType,
                        error: SpeedTestError,
                        throwable: Throwable
                    ) {
                        // Stops the manager first if it still reports running, then passes only
                        // the throwable on.
                        if (speedTest.isRunning()) {
                            speedTest.cancel()
                        }
                        listener.onCriticalError(throwable)
                    }

                    override fun onSpeedTestResult(result: SpeedTestResult) {
                        // The KPI report is sent before onEnd and uses the same SpeedTestInfo the
                        // test started with.
                        reportHostKpi(result, testId, mode.toAppMode(), speedTestInfo)
                        listener.onEnd()
                    }

                    override fun onStart() {
                        listener.onUploadStart()
                    }

                    override fun onStats(stats: DataUsageSummary) {
                        listener.onUploadEnd()
                    }

                })
        }
    }

    /**
     * If the selector returns no server, the lambda is never invoked, so no test starts and the
     * SDK listener gets no callback.
     */
    private fun runSpeedTest(speedTestConfig: SpeedTestConfigSdk,
                             listener: (SpeedTestInfo) -> Unit) {

        speedTestSettingsRepository.clearSpeedTestDate()
        val speedTestSettings = speedTestSettingsRepository.getSettings()

        speedTestServerSelectorRepository.getServerSelector(
            speedTestSettings.serverSelectorType
        ).selectServer(speedTestSettings.serverList) { testPoint ->
            testPoint?.let {
                listener(SpeedTestInfo(it, SpeedTestConfigAdapter(speedTestConfig, speedTestSettings.config)))
            }
        }
    }

    /**
     * Passes the boolean form straight to the interface's default implementation.
     */
    override fun doSpeedTest(
        testId: String,
        mode: ModeSdk,
        doDownloadTest: Boolean,
        doPingTest: Boolean,
        doUploadTest: Boolean,
        listener: SpeedTestListenerSdk
    ) {
        super.doSpeedTest(testId, mode, doDownloadTest, doPingTest, doUploadTest, listener)
    }

    /**
     * Builds a HostKpiInfo that delegates every SpeedTestResult member to result and adds the test
     * id, origin, server and config.
     */
    private fun reportHostKpi(result: SpeedTestResult, testId: String, actionSource: ActionSource, speedTestInfo: SpeedTestInfo) {

        val speedTestInfoResult = object: HostKpiInfo, SpeedTestResult by result {
            override val hostTestId: String = testId
            override val origin: ActionSource = actionSource
            override val testPoint: SpeedTestServer
                get() = speedTestInfo.testPoint
            override val config: TestConfig
                get() = speedTestInfo.config
        }

        HostKpiReceiver.send(context, speedTestInfoResult)
    }

    /**
     * Both cancel and isRunning only delegate to the manager.
     */
    override fun cancel() {
        speedTest.cancel()
    }

    override val isRunning: Boolean get() {
        return speedTest.isRunning()
    }
}
