package com.zalrobex.weplansdk

import android.Manifest
import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import android.webkit.WebViewClient
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import com.zalrobex.sdk.stats.resources.SdkResourcesController
import com.zalrobex.sdk.stats.resources.repository.ModeSdk
import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestListenerSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoAnalysisSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebAnalysisSdk
import sdkserver.SdkServerStandIn
import sdkserver.SpeedTestStandIn

/**
 * The SDK's network tests against the stand-ins on this machine (API server, speed-test server; ping target
 * 127.0.0.1): a SIM registered through the KPI sync's registration manager, its KPI enabled as
 * KpiSyncCoordinator.applySettings does. One test per class: each class runs in its own JVM (SDK singletons).
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkNetworkTestBase {

    companion object {
        val server = SdkTestDevice.apiServer()
        val speedTest = SpeedTestStandIn().apply { System.setProperty("sdk.speedtest.url", url()) }
    }

    protected val app = ApplicationProvider.getApplicationContext<Application>()

    protected fun <T> waitFor(millis: Long = 20_000, what: () -> List<T>): List<T> {
        val deadline = System.currentTimeMillis() + millis
        while (what().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
        }
        return what()
    }

    /** One SIM (default for voice and data), registered (valid, opted in) against the API stand-in. */
    protected fun register() {
        SdkTestDevice.oneSim(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(android.telephony.SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Carrier")
                .setIccId("8934").setMcc("214").setMnc("01").setCountryIso("es").buildSubscriptionInfo())
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1)
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        app.getRepository().getSdkRegistrationManager().setListener {}
        waitFor { listOf(1).filter { app.getSdkRepository().getSdkAccountRepository().getSdkAccount().hasValidWeplanAccount() } }
    }

    /** Enables a KPI as KpiSyncCoordinator.applySettings does, with its own default policies. */
    protected fun enable(kpi: LocationType) = ProviderHolder.getProvider(app).getKpiRepository(kpi).run { enable(getSendPolicy(), getDatableConfig()) }

    protected fun <T : SdkInfo> rows(repository: DatableSnapshot<*, T>) = waitFor { repository.getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis) }
}

class PingKpiTest : SdkNetworkTestBase() {
    @Test
    fun pingKpiPingsTheTargetOnEnableAndStoresCountLossAndLatency() {
        register()
        enable(LocationType.Ping)

        val ping = rows(app.getSdkRepository().getDataSettingsProvider()).single().pingInfo
        assertEquals("127.0.0.1", ping.url)
        assertEquals(4, ping.count)
        assertEquals(4, ping.stats!!.packetInfo.received)
        assertEquals(0.0, ping.stats!!.packetInfo.loss, 0.0)
        assertTrue(ping.stats!!.latencyInfo.avg > 0)
    }
}

class OnDemandSpeedTestTest : SdkNetworkTestBase() {
    /** Stores the speed test settings and waits until a test reads them (the store writes them off the calling thread). */
    private fun speedTestSettings(settings: NetworkTestSettings) = app.getSdkRepository().getSpeedTestRepository().run {
        setSettings(settings)
        waitFor { listOf(1).filter { clearSpeedTestDate(); getSettings().serverList.map { it.server } == settings.serverList.map { it.server } } }
    }

    /**
     * The stats side's runner (set by WeplanSdk's enable) tests against the stand-in and hands the result to
     * HostKpiReceiver; the SDK's speed test KPI stores it with an ICMP ping of its own. Before it, a test against
     * a server that is down (picked at random, so not pinged first) ends with what the SDK reports and frees it.
     */
    @Test(timeout = 180_000)
    fun onDemandSpeedTestFromTheStatsSideReachesTheSdkThroughHostKpiReceiverAndIsStored() {
        register()
        enable(LocationType.SpeedTest)
        WeplanSdk.withContext(app).withClientId(BuildConfig.API_CLIENT_ID).withClientSecret(BuildConfig.API_CLIENT_SECRET).enable()
        val repository = SdkResourcesController.repositoryProvider.getSpeedTestRepository()
        val down = object : SpeedTestServer by SpeedTestServer.DefaultSpeedTestServer {
            override val server = SpeedTestStandIn().apply { close() }.url()
        }
        speedTestSettings(object : NetworkTestSettings by NetworkTestSettings.DefaultNetworkTestSettings {
            override val serverList = listOf<SpeedTestServer>(down)
            override val serverSelectorType = SelectionMode.Random
        })
        val downEnded = mutableListOf<Any>()
        repository.doSpeedTest("host-0", ModeSdk.Manual, listener = object : SpeedTestListenerSdk {
            override fun onEnd() { downEnded.add("end") }
            override fun onCriticalError(throwable: Throwable) { downEnded.add(throwable) }
        })
        // no deadline of its own: a test that never ends, or leaves the SDK running, fails by the timeout
        while (downEnded.isEmpty() || repository.isRunning) waitFor(1_000) { downEnded.filter { !repository.isRunning } }

        speedTestSettings(NetworkTestSettings.DefaultNetworkTestSettings)
        val ended = mutableListOf<Any>()
        repository.doSpeedTest("host-1", ModeSdk.Manual,
            listener = object : SpeedTestListenerSdk {
                override fun onEnd() { ended.add("end") }
                override fun onCriticalError(throwable: Throwable) { ended.add(throwable) }
            })
        assertEquals(listOf("end"), waitFor(60_000) { ended })

        val test = waitFor { rows(app.getSdkRepository().getSpeedTestRepository()).filter { it.getHostTestId() == "host-1" } }.single()
        assertEquals(ActionSource.AppManual to "host-1", test.getOrigin() to test.getHostTestId())
        val download = test.speedTest.getDownloadResult()!!.stats
        val upload = test.speedTest.getUploadResult()!!.stats
        assertTrue(download.sumBytes in 1..speedTest.bytesSent() && download.totalTime > 0)
        // the stand-in reads at its link rate, so the upload's last socket buffers never reach it
        assertTrue(upload.sumBytes > 0 && speedTest.bytesReceived() > 0 && upload.totalTime > 0)
        assertEquals(4, test.pingIcmpResult!!.stats!!.packetInfo.received)
    }
}

class CallSessionTest : SdkNetworkTestBase() {
    @Test
    fun callFromRingingToIdleIsStoredAsACallSession() {
        val telephonyManager = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, telephonyManager)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        register()
        enable(LocationType.PhoneCall)
        waitFor(2_000) { emptyList<Unit>() } // the call state listener registers on the main looper
        for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE)) {
            shadowOf(telephonyManager).setCallState(state, "600000000")
            waitFor(1_000) { emptyList<Unit>() }
        }

        val call = rows(app.getSdkRepository().getSdkConfigSource()).single() // ringing, answered, hung up
        assertEquals(CallType.INCOMING, call.getType())
        assertTrue(call.getOffhookTimeInMillis() in 1..call.getTotalDurationInMillis())
    }
}

/**
 * The stats side's video runner plays a media URI the video settings name; the player is the stand-in of
 * stubs/v5, v6, w5, which fails the load: the test ends with that error, the analysis reaches the SDK through
 * HostKpiReceiver and is stored (no frame played).
 */
class OnDemandVideoTest : SdkNetworkTestBase() {
    @Test
    fun onDemandVideoTestEndsWithTheStandInPlayersFailedLoadAndIsStored() {
        register()
        enable(LocationType.Video)
        app.getSdkRepository().getTestDateRepository().setSettings(
            SpeedTestConfig2.fromJsonString("""{"mediaUriListWifi":["http://127.0.0.1:9/video.mp4"]}""")!!)
        WeplanSdk.withContext(app).withClientId(BuildConfig.API_CLIENT_ID).withClientSecret(BuildConfig.API_CLIENT_SECRET).enable()
        val ended = mutableListOf<Any>()
        SdkResourcesController.repositoryProvider.getVideoRepository().doVideoAnalysis("host-2", ModeSdk.Manual,
            object : VideoAnalysisListenerSdk {
                override fun onVideoAnalysisDone(videoAnalysis: VideoAnalysisSdk) { ended.add(videoAnalysis) }
                override fun onError() { ended.add("error") }
            })
        val analysis = waitFor(30_000) { ended }.single() as VideoAnalysisSdk
        assertEquals("http://127.0.0.1:9/video.mp4" to 0L, analysis.mediaUrl to analysis.playingMillis)

        val video = rows(app.getSdkRepository().getVideoRepository()).single()
        assertEquals(ActionSource.AppManual to "host-2", video.getOrigin() to video.getHostTestId())
        assertEquals(PlayerStatus.LoadError, video.videoAnalysis.endReason)
    }
}

/**
 * The stats side's web runner loads a page of the stand-in in a WebView. Robolectric's WebView only records
 * the URL (no page loads, no client callback, no JavaScript timings), so the test ends with its timeout, which
 * reaches the SDK through HostKpiReceiver and is stored.
 */
class OnDemandWebTest : SdkNetworkTestBase() {
    @Test
    fun onDemandWebTestEndsWithItsTimeoutUnderRobolectricAndIsStored() {
        register()
        enable(LocationType.WebAnalysis)
        app.getSdkRepository().webAnalysisSettingsRepository().setSettings(object : WebAnalysisConfig by WebAnalysisConfig.DefaultWebAnalysisConfig.Instance {
            override fun getUrlList() = listOf(speedTest.url() + "empty.php")
        })
        WeplanSdk.withContext(app).withClientId(BuildConfig.API_CLIENT_ID).withClientSecret(BuildConfig.API_CLIENT_SECRET).enable()
        val ended = mutableListOf<Any>()
        SdkResourcesController.repositoryProvider.getWebRepository().doWebAnalysis("host-3", ModeSdk.Manual,
            object : WebAnalysisListenerSdk {
                override fun onWebAnalysisDone(webAnalysisSdk: WebAnalysisSdk) { ended.add(webAnalysisSdk) }
                override fun onError(errorCode: Int) { ended.add(errorCode) }
            })
        // The clock moves on in steps, past the page's longest wait however late the runner starts it.
        assertEquals(listOf(WebViewClient.ERROR_TIMEOUT), waitFor(60_000) {
            ended.ifEmpty { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); ended } })

        val web = rows(app.getSdkRepository().getWebRepository()).single()
        assertEquals(ActionSource.AppManual to "host-3", web.getOrigin() to web.getHostTestId())
        assertEquals(WebTestErrorType.Timeout, web.webAnalysis!!.error!!.getType())
    }
}
