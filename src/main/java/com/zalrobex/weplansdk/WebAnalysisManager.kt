/*
 * Decides when to run a web page load analysis and publishes each result as a snapshot. update
 * filters incoming events: location, status and power events pass only when valid, active or
 * powered on, a skip result reruns at once without the ban wait, and a finished result is
 * published directly. runAnalysis checks support, ban time, URLs, an idle service and the cookie
 * manager, then picks a random URL and the wait settings for the current network. Each non-fatal
 * result is wrapped, and timing is dropped unless the settings save it, then merged with a
 * location-cell snapshot from notifyFromGetter.
 */
package com.zalrobex.weplansdk

import android.graphics.Bitmap
import android.webkit.CookieManager
import com.zalrobex.utils.logger.Logger

class WebAnalysisManager internal constructor(
    private val sdkSubscription: SimConnectionInfo,
    repositoryProvider: RepositoryProvider,
    eventDetectorProvider: SdkRepository,
    telephonyRepository: CellDataSource)
    : BaseSnapshotProvider<WebAnalysisProvider>(sdkSubscription, repositoryProvider, eventDetectorProvider, telephonyRepository) {

    private val analysisService: WebAnalysisService by lazy { repositoryProvider.webAnalysisService() }
    private val repository: TestDateTracker by lazy { repositoryProvider.getTestDateTracker() }

    /**
     * Copies every setting from config but reports a ban of zero minutes, so the ban check in
     * shouldRunAnalysis passes whenever the latest test date is already in the past.
     */
    private fun wrapWithoutBan(config: WebAnalysisConfig): WebAnalysisConfig {

        return object: WebAnalysisConfig {
            override fun getWifiWebAnalysisSettings(): WaitTimeSettings = config.getWifiWebAnalysisSettings()
            override fun get2gWebAnalysisSettings(): WaitTimeSettings = config.get2gWebAnalysisSettings()
            override fun get3gWebAnalysisSettings(): WaitTimeSettings = config.get3gWebAnalysisSettings()
            override fun get4gWebAnalysisSettings(): WaitTimeSettings = config.get4gWebAnalysisSettings()
            override fun get5gWebAnalysisSettings(): WaitTimeSettings = config.get5gWebAnalysisSettings()
            override fun getBanTimeInMinutes(): Int = 0
            override fun getUrlList(): List<String> = config.getUrlList()
            override fun saveRawTimingInfo(): Boolean = config.saveRawTimingInfo()
        }
    }

    /**
     * The defaults read the stored settings and mark the run as automatic; each guard returns
     * early, so nothing starts without a URL and wait settings for a known network.
     */
    private fun runAnalysis(
        config: WebAnalysisConfig = repository.getSettings(),
        source: ActionSource = ActionSource.SdkAuto) {
        if (!shouldRunAnalysis(config)) return
        val finalUrl = getTargetUrl(config) ?: return
        val waitTime = getSettingsForNetwork(config) ?: return

        startWebAnalysis(finalUrl, waitTime, source, config.saveRawTimingInfo())
    }

    override fun update(arg: Any?) {
        // Without SDK permission no event is handled, including a finished result.
        if (!sdkSubscription.getHasSdkPermissionEnabled()) return

        // Location, status and power events only filter: one that passes falls through to the
        // automatic run at the end, as does any other argument, null included.
        when (arg) {
            is WeplanLocationWrapper -> if (!arg.isValid()) return
            is ActiveStatus -> if (arg != ActiveStatus.ACTIVE) return
            is PowerState2 -> if (arg != PowerState2.PowerOn) return
            is Result.ResultSkip -> {
                // A skip starts a manual run at once that ignores the ban time, but every other
                // guard in shouldRunAnalysis still applies.
                runAnalysis(wrapWithoutBan(repository.getSettings()), ActionSource.SdkManual)
                return
            }
            is Result.WebAnalysisResult -> {
                // A result finished elsewhere is published with its own host info, keeping timing
                // only if the current settings save raw timing; no new run starts.
                val (webTestResult, hostTestInfo) = arg
                sendWebAnalysis(
                    WebAnalysisWrapper(
                        webAnalysis = webTestResult,
                        includeTiming = repository.getSettings().saveRawTimingInfo()
                    ),
                    hostTestInfo
                )
                return
            }
        }

        runAnalysis()
    }

    private fun startWebAnalysis(
        url: String,
        settings: WaitTimeSettings,
        source: ActionSource,
        saveTimingInfo: Boolean) {
        // The date is cleared before the service is called, so the clearing holds even when the
        // analysis later gives null or a fatal error.
        repository.clearLatestTestDate()
        Logger.info("Web ANALYSIS Start")

        analysisService.analyze(url, settings) { result ->
            if (result == null) return@analyze

            // A null result is dropped silently above, while a fatal error is only logged, so
            // neither is published.
            if (isValidAnalysis(result)) {
                sendWebAnalysis(WebAnalysisWrapper(
                    webAnalysis = result,
                    includeTiming = saveTimingInfo
                ), HostTestInfo.FixedHostTestInfo(source))
            } else {
                Logger.info("Web analysis failed in sdk. Data discarded -> ${result.getError()?.getType()?.name}")
            }
        }
    }

    private fun shouldRunAnalysis(config: WebAnalysisConfig): Boolean {
        if (!isSupported() || !isAvailable()) return false
        // Example: with a 30 minute ban and a latest test at 10:00, every run is refused until the
        // clock passes 10:30.
        if (!repository.getLatestTestDate().plusMinutes(config.getBanTimeInMinutes()).isBeforeNow()) return false
        if (config.getUrlList().isEmpty()) return false
        if (analysisService.isRunning()) {
            Logger.info("There is a previous web analysis on course")
            return false
        }

        if (!hasCookieManager()) return false

        return true
    }

    private fun isValidAnalysis(webAnalysis: WebTestResult): Boolean {
        // Only a fatal error type invalidates a result; a result with no error, or with a
        // non-fatal one, counts as valid.
        return webAnalysis.getError()?.getType()?.isFatal() != true
    }

    private fun getSettingsForNetwork(config: WebAnalysisConfig): WaitTimeSettings? {
        return when (getNetwork()) {
            CellGeneration.Mobile2G -> config.get2gWebAnalysisSettings()
            CellGeneration.Mobile3G -> config.get3gWebAnalysisSettings()
            CellGeneration.Mobile4G -> config.get4gWebAnalysisSettings()
            CellGeneration.Mobile5G -> config.get5gWebAnalysisSettings()
            CellGeneration.MobileWifi -> config.getWifiWebAnalysisSettings()
            // An unknown network gives null, which makes runAnalysis stop before anything starts.
            CellGeneration.Unknown -> null
        }
    }

    private fun getTargetUrl(config: WebAnalysisConfig): String? {
        // A new URL is chosen at random on each run; the result is null only for an empty list,
        // which shouldRunAnalysis already rejects.
        return config.getUrlList().randomOrNull()
    }

    private fun hasCookieManager(): Boolean {

        return try {
            // Any exception while getting the instance counts as no cookie manager, and the
            // analysis is skipped.
            CookieManager.getInstance()
            true
        } catch (ex: Exception) {
            false
        }
    }

    private fun sendWebAnalysis(
        webAnalysis: WebTestResult,
        hostInfo: HostTestInfo) {
        // The lambda builds the published info from the location-cell snapshot that
        // notifyFromGetter supplies; the first log shows whether timing survived the wrapper.
        notifyFromGetter { eventualInfo ->
            Logger.info("WebTiming available -> ${webAnalysis.location3 != null}")
            Logger.info("WebAnalysis -> ${webAnalysis.toJsonString()}")
            WebAnalysisInfo(hostInfo, webAnalysis, eventualInfo)
        }
    }

    /**
     * Joins a result with its host info and a location-cell snapshot, delegating each interface to
     * the object that was passed in.
     */
    class WebAnalysisInfo(
        private val hostInfo: HostTestInfo,
        override val webAnalysis: WebTestResult,
        private val eventualInfo: LocationCellSnapshot
    ) : WebAnalysisProvider, HostTestInfo by hostInfo, LocationCellSnapshot by eventualInfo {

    }

    /**
     * Hides timing data unless includeTiming is set, and exposes the inner bitmap only when the
     * wrapped result is itself an SdkSnapshot.
     */
    class WebAnalysisWrapper(
        private val webAnalysis: WebTestResult,
        private val includeTiming: Boolean): WebTestResult by webAnalysis, SdkSnapshot {

        /**
         * Example: with saveRawTimingInfo false, location3 reads null, so sendWebAnalysis logs
         * that no timing is available.
         */
        override val location3: WebTestLocation? get() {
            return if (includeTiming) {
                webAnalysis.location3
            } else null
        }

        override fun getSnapshot(): Bitmap? {
            return (webAnalysis as? SdkSnapshot)?.getSnapshot()
        }

        /**
         * Both SdkSnapshot and the delegated WebTestResult supply getKey and toJsonString, so
         * these overrides pick SdkSnapshot's versions explicitly.
         */
        override fun getKey(): String {
            return super<SdkSnapshot>.getKey()
        }

        override fun toJsonString(): String {
            return super<SdkSnapshot>.toJsonString()
        }
    }
}
