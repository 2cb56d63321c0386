/*
 * Declares a web-analysis runner taking a test id, mode and listener; the lambda overload wraps
 * the error and done callbacks in a listener object and passes it to the listener-based method.
 */
package com.zalrobex.sdk.stats.resources.repository.web

import com.zalrobex.sdk.stats.resources.repository.ModeSdk

interface WebRepositorySdk {

    fun doWebAnalysis(testId: String, mode: ModeSdk, listener: WebAnalysisListenerSdk)

    /**
     * onError defaults to an empty lambda, so a caller passing only the done callback ignores
     * every error code.
     */
    fun doWebAnalysis(testId: String, mode: ModeSdk, onError: (code: Int) -> Unit = {}, onWebAnalysisDone: (webAnalysis: WebAnalysisSdk) -> Unit) {
        doWebAnalysis(testId, mode, object: WebAnalysisListenerSdk {
            override fun onWebAnalysisDone(webAnalysisSdk: WebAnalysisSdk) {
                onWebAnalysisDone(webAnalysisSdk)
            }

            override fun onError(code: Int) {
                onError(code)
            }
        })
    }
}
