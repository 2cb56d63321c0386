/*
 * Runs a web analysis on one URL picked at random from the stored settings and reports the outcome
 * three ways. Page timings go to the callback's onWebAnalysisDone, an error code goes to onError,
 * and any non-null result is sent as a host KPI tagged with the test id and origin. Timings and
 * error are checked independently, so a result carrying both reaches both callbacks.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.kpi.web.WebViewWebAnalysisDataSource
import com.zalrobex.sdk.core.stats.HostKpiReceiver
import com.zalrobex.weplansdk.WebAnalysis as WebAnalysisResult
import com.zalrobex.sdk.stats.resources.repository.ModeSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebAnalysisSdk
import com.zalrobex.sdk.stats.resources.repository.web.WebRepositorySdk

class WebAnalysisRepository(private val context: Context) : WebRepositorySdk {

    private val settingsRepository = context.getSdkRepository().webAnalysisSettingsRepository()

    /**
     * The site string becomes the analysis URL, and the page timings supply every timing getter.
     */
    private fun createWebAnalysis(url: PageTimings, site: String): WebAnalysisSdk? =
        WebAnalysisData(site, url)

    private class WebAnalysisData(
        private val url: String,
        private val timings: PageTimings
    ) : WebAnalysisSdk {
        override fun getAppCache(): Long = timings.appCache

        override fun getDns(): Long = timings.dns

        override fun getDomContentLoaded(): Long = timings.domContentLoaded

        override fun getLoad(): Long = timings.load

        override fun getProcessing(): Long = timings.processing

        override fun getRedirect(): Long = timings.redirect

        override fun getRequest(): Long = timings.request

        override fun getResponse(): Long = timings.response

        override fun getTcp(): Long = timings.tcp

        override fun getUnload(): Long = timings.unload

        override fun getUrl(): String = url
    }

    override fun doWebAnalysis(
        testId: String,
        mode: ModeSdk,
        callback: WebAnalysisListenerSdk
    ) {
        // The latest test date is cleared before the URL list is read, so it is cleared even when
        // the list is empty and no analysis runs.
        settingsRepository.clearLatestTestDate()

        val settings= settingsRepository.getSettings()
        val urlList = settings.urlList

        // With an empty URL list the method returns without invoking either callback.
        val urlTest = urlList.randomOrNull() ?: return

        webAnalysisDataSource.doAnalysis(urlTest, settings.wifiWebAnalysisSettings) { result ->

            result?.timings?.let {
                createWebAnalysis(it, urlTest)?.let { analysis ->
                    callback.onWebAnalysisDone(analysis)
                }
            }

            result?.error?.let {
                callback.onError(it.errorType().code())
            }

            // A result is sent as a host KPI even when it carries only an error.
            result?.let {
                sendHostKpi(it, testId, mode.toAppMode())
            }
        }

    }

    private val webAnalysisDataSource = WebViewWebAnalysisDataSource(context)

    /**
     * Wraps the analysis result, delegating every SdkSnapshot call to it and adding only the
     * origin and host test id.
     */
    private class HostTestResult(private val snapshot: SdkSnapshot, private val origin: ActionSource, private val hostTestId: String): WebAnalysisResult, SdkSnapshot by snapshot {

        override fun getOrigin(): ActionSource = origin

        override fun getHostTestId(): String = hostTestId


    }

    private fun sendHostKpi(snapshot: SdkSnapshot, hostTestId: String, origin: ActionSource) {
        HostKpiReceiver.sendWebAnalysis(context, HostTestResult(snapshot, origin, hostTestId))
    }
}
