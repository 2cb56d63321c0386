package com.zalrobex.weplansdk

// The web analysis result is the SdkSnapshot that the analysis job broadcasts.
import com.zalrobex.weplansdk.SdkSnapshot as WebAnalysisResult

/**
 * Runs one web analysis at a time and hands its result to the callback.
 */
interface BandwidthRepository {
    fun start(url: String, settings: WaitTimeSettings, callback: (WebAnalysisResult) -> Unit)

    fun isRunning(): Boolean
}
