/*
 * Declares a speed-test runner that takes a test id, a mode, a config choosing which phases to
 * run, and a listener; the flag-based overload builds that config from three booleans and
 * delegates to the config-based method.
 */
package com.zalrobex.sdk.stats.resources.repository.speedtest

import com.zalrobex.sdk.stats.resources.repository.ModeSdk

interface SpeedTestRepositorySdk {

    val isRunning: Boolean

    /**
     * Wraps the given flags into a [SpeedTestConfigSdk] and runs the test with it.
     */
    fun doSpeedTest(
        testId: String,
        mode: ModeSdk,
        download: Boolean = true,
        upload: Boolean = true,
        ping: Boolean = true,
        listener: SpeedTestListenerSdk
    ) {
        // Each override returns the flag captured at the call, so with the default arguments all
        // three phases are requested.
        doSpeedTest(testId = testId, mode = mode, config = object: SpeedTestConfigSdk {
            override fun doDownloadTest(): Boolean = download
            override fun doUploadTest(): Boolean = upload
            override fun doPingTest(): Boolean = ping
        }, listener = listener)
    }

    fun doSpeedTest(testId: String, mode: ModeSdk, config: SpeedTestConfigSdk, listener: SpeedTestListenerSdk)

    fun cancel()
}
