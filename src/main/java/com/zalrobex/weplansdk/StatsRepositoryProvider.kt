/*
 * Supplies the speed test, video and web repositories for the stats module. Each repository is
 * built from the constructor context on its first request, and that same instance is returned on
 * every later call.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.stats.resources.repository.SdkRepositoryProvider
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestRepositorySdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoRepositorySdk
import com.zalrobex.sdk.stats.resources.repository.web.WebRepositorySdk

class StatsRepositoryProvider(context: Context): SdkRepositoryProvider {

    /**
     * Kotlin lazy uses synchronized mode by default, so concurrent first requests still create a
     * single instance.
     */
    private val speedTestLazy = lazy { SpeedTestRepositoryImpl(context) }
    private val speedTestSdk: SpeedTestRepositorySdk
        get() = speedTestLazy.value

    private val webLazy = lazy { WebAnalysisRepository(context) }
    private val webSdk: WebRepositorySdk
        get() = webLazy.value

    private val videoLazy = lazy { VideoRepositoryImpl(context) }
    private val videoSdk: VideoRepositorySdk
        get() = videoLazy.value

    override fun getSpeedTestRepository(): SpeedTestRepositorySdk = speedTestSdk

    override fun getVideoRepository(): VideoRepositorySdk = videoSdk

    override fun getWebRepository(): WebRepositorySdk = webSdk
}
