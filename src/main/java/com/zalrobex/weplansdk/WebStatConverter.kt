/*
 * Converts a WebAnalysisProvider into a WebStat by wrapping it rather than copying it, so the
 * adapter reads the provider's analysis on each call. Missing metrics read as 0, a missing error
 * reads as null, and a snapshot bitmap appears only when the analysis is an SdkSnapshot.
 */
package com.zalrobex.weplansdk

import android.graphics.Bitmap
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.web.WebStat
import com.zalrobex.utils.date.WeplanDate

class WebStatConverter : ModelStatConverter<WebAnalysisProvider, WebStat> {

    override fun parse(from: WebAnalysisProvider): WebStat {
        return WebStatAdapter(from)
    }

    /**
     * Reports WebAnalysisProvider as the input type that parse accepts.
     */
    override fun getFromClazz(): Class<WebAnalysisProvider> {
        return WebAnalysisProvider::class.java
    }

    internal class WebStatAdapter(private val analysisProvider: WebAnalysisProvider) : WebStat {
        override fun getAppCache(): Long {
            // Every timing getter follows this pattern: when metrics is null the result is 0, so
            // absent metrics and a measured 0 look the same to callers.
            return analysisProvider.webAnalysis.metrics?.appCache ?: 0
        }

        override fun getDate(): WeplanDate {
            return analysisProvider.date
        }

        override fun getDns(): Long {
            return analysisProvider.webAnalysis.metrics?.dns ?: 0
        }

        override fun getDomContentLoaded(): Long {
            return analysisProvider.webAnalysis.metrics?.domContentLoaded ?: 0
        }

        override fun getErrorCode(): Int? {
            // Null when the analysis has no error, so a null code means no error was recorded.
            return analysisProvider.webAnalysis.error?.code
        }

        override fun getErrorDescription(): String? {
            return analysisProvider.webAnalysis.error?.description
        }

        override fun getHeight(): Int {
            return analysisProvider.webAnalysis.height
        }

        override fun getLoad(): Long {
            return analysisProvider.webAnalysis.metrics?.load ?: 0
        }

        override fun getProcessing(): Long {
            return analysisProvider.webAnalysis.metrics?.processing ?: 0
        }

        override fun getRedirect(): Long {
            return analysisProvider.webAnalysis.metrics?.redirect ?: 0
        }

        override fun getRequest(): Long {
            return analysisProvider.webAnalysis.metrics?.request ?: 0
        }

        override fun getResponse(): Long {
            return analysisProvider.webAnalysis.metrics?.response ?: 0
        }

        override fun getSnapshot(): Bitmap? {
            // The as? cast yields null for any analysis that is not an SdkSnapshot.
            return (analysisProvider.webAnalysis as? SdkSnapshot)?.snapshot
        }

        override fun getTcp(): Long {
            return analysisProvider.webAnalysis.metrics?.tcp ?: 0
        }

        override fun getTotalTime(): Long {
            // Uses the WebStat interface's default result unchanged.
            return super.getTotalTime()
        }

        override fun getUnload(): Long {
            return analysisProvider.webAnalysis.metrics?.unload ?: 0
        }

        override fun getUrl(): String {
            return analysisProvider.webAnalysis.url
        }

        override fun getWidth(): Int {
            return analysisProvider.webAnalysis.width
        }

    }

}
