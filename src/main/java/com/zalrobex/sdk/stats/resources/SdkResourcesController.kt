/*
 * Holds the process-wide event detector provider and repository provider that the rest of the SDK
 * reads through eventProvider and repositoryProvider. Until init runs, the getters return
 * fallbacks. One is an anonymous provider that relies on the interface defaults. The other is
 * DefaultSdkRepositoryProvider, whose repositories report not running and do nothing. init swaps
 * both providers in one call.
 */
package com.zalrobex.sdk.stats.resources

import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.resources.event.EventDetectorStat
import com.zalrobex.sdk.stats.resources.event.MultiSimEventStat
import com.zalrobex.sdk.stats.resources.event.SdkEventDetectorProvider
import com.zalrobex.sdk.stats.resources.repository.ModeSdk
import com.zalrobex.sdk.stats.resources.repository.SdkRepositoryProvider
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestConfigSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestListenerSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestRepositorySdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoRepositorySdk
import com.zalrobex.sdk.stats.resources.repository.web.WebAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebRepositorySdk

object SdkResourcesController {

    /**
     * A getter rather than a stored copy, so each read returns whichever provider init last set; a
     * caller that caches the result keeps the old one.
     */
    val eventProvider: SdkEventDetectorProvider get() = sdkEventDetectorProvider
    val repositoryProvider: SdkRepositoryProvider get() = sdkRepositoryProvider

    /**
     * The anonymous object overrides nothing, so every member comes from the
     * SdkEventDetectorProvider defaults.
     */
    private var sdkEventDetectorProvider: SdkEventDetectorProvider =
        object : SdkEventDetectorProvider {}
    private var sdkRepositoryProvider: SdkRepositoryProvider = DefaultSdkRepositoryProvider

    /**
     * Replaces both providers together; it can be called again, and the last call wins.
     */
    fun init(
        sdkEventDetectorProvider: SdkEventDetectorProvider,
        sdkRepositoryProvider: SdkRepositoryProvider
    ) {
        SdkResourcesController.sdkEventDetectorProvider = sdkEventDetectorProvider
        SdkResourcesController.sdkRepositoryProvider = sdkRepositoryProvider
    }

    /**
     * Each call returns the same singleton repository.
     */
    object DefaultSdkRepositoryProvider : SdkRepositoryProvider {
        override fun getSpeedTestRepository(): SpeedTestRepositorySdk = DefaultSpeedTestRepository
        override fun getWebRepository(): WebRepositorySdk = DefaulWebRepository
        override fun getVideoRepository(): VideoRepositorySdk = DefaultVideoRepository

    }

    object DefaultSpeedTestRepository : SpeedTestRepositorySdk {
        /**
         * Always false, since doSpeedTest starts nothing.
         */
        override val isRunning: Boolean
            get() = false

        /**
         * Does nothing and never calls listener, so a caller waiting on it receives no result.
         */
        override fun doSpeedTest(
            testId: String,
            mode: ModeSdk,
            config: SpeedTestConfigSdk,
            listener: SpeedTestListenerSdk
        ) {
            // NTD
        }

        override fun cancel() {
            // NTD
        }
    }

    /**
     * Like the other fallbacks, it accepts the call and never invokes the callback.
     */
    object DefaulWebRepository : WebRepositorySdk {
        override fun doWebAnalysis(testId: String, mode: ModeSdk, callback: WebAnalysisListenerSdk) {
            // NTD
        }
    }

    object DefaultVideoRepository : VideoRepositorySdk {
        override fun doVideoAnalysis(testId: String, mode: ModeSdk, callback: VideoAnalysisListenerSdk) {
            // NTD
        }
    }
}
