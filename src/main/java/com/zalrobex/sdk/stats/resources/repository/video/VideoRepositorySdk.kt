/*
 * Declares a video-analysis runner taking a test id, mode and listener; the lambda overload wraps
 * two callbacks in a listener object and passes it to the listener-based method.
 */
package com.zalrobex.sdk.stats.resources.repository.video

import com.zalrobex.sdk.stats.resources.repository.ModeSdk

interface VideoRepositorySdk {

    fun doVideoAnalysis(testId: String, mode: ModeSdk, listener: VideoAnalysisListenerSdk)

    /**
     * onVideoError defaults to an empty lambda, so errors are ignored unless a handler is given.
     */
    fun doVideoAnalysis(testId: String, mode: ModeSdk, onVideoError: () -> Unit = {}, onVideoAnalysisDone: (videoAnalysis: VideoAnalysisSdk) -> Unit) {
        doVideoAnalysis(testId, mode, object: VideoAnalysisListenerSdk {
            override fun onVideoAnalysisDone(videoAnalysis: VideoAnalysisSdk) {
                onVideoAnalysisDone(videoAnalysis)
            }

            override fun onError() {
                onVideoError()
            }
        })
    }
}
