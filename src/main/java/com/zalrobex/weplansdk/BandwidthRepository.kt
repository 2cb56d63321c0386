package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.Result.WebAnalysisResult

/**
 * Runs one web analysis at a time and hands its result to the callback.
 */
interface BandwidthRepository {
    fun start(url: String, settings: WaitTimeSettings, callback: (WebAnalysisResult) -> Unit)

    fun isRunning(): Boolean
}
