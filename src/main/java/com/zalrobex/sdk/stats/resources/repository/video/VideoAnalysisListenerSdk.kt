package com.zalrobex.sdk.stats.resources.repository.video

interface VideoAnalysisListenerSdk {
    fun onVideoAnalysisDone(videoAnalysis: VideoAnalysisSdk)
    fun onError()
}
