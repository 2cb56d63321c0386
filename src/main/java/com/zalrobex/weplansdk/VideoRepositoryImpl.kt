/*
 * Runs a video playback test on request and returns its measurements to the caller and to the
 * host. It refreshes the test settings, picks a random Wi-Fi media URI, registers a listener that
 * detaches after the first analysis, and then starts playback. Each result is wrapped in the SDK's
 * analysis type for the callback and paired with the test ID and origin before it is sent to the
 * host.
 */
package com.zalrobex.weplansdk

import android.content.Context

import com.zalrobex.sdk.core.stats.HostKpiReceiver
import com.zalrobex.sdk.stats.resources.repository.ModeSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoAnalysisListenerSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoAnalysisSdk
import com.zalrobex.sdk.stats.resources.repository.video.VideoRepositorySdk

class VideoRepositoryImpl(
    private val context: Context
): VideoRepositorySdk {

    private val testDateRepository = context.getSdkRepository().getTestDateRepository()
    private val videoAnalyzer = VideoAnalyzer(context)

    override fun doVideoAnalysis(testId: String, mode: ModeSdk, callback: VideoAnalysisListenerSdk) {
        testDateRepository.refresh()
        // An empty URI list makes randomOrNull return null, so the caller gets onError and no
        // playback starts.
        val mediaUri = testDateRepository.getSettings().mediaUriListWifi.randomOrNull() ?: run {
            callback.onError()
            return
        }
        videoAnalyzer.addListener(object: VideoListener {

            override fun onVideoAnalysis(videoAnalysis: PlaybackInfo) {
                // Removed before the callbacks so that each request reports only one analysis,
                // even though the analyzer is shared.
                videoAnalyzer.removeListener(this)
                callback.onVideoAnalysisDone(videoAnalysis.toVideoAnalysis())
                videoAnalysis.sendToHost(testId, mode.toAppMode())
            }

            override fun onMediaUri(mediaUri: String) {
                // Empty
            }

        })
        videoAnalyzer.play(mediaUri, false)
    }

    private fun PlaybackInfo.toVideoAnalysis(): VideoAnalysisSdk {
        return VideoAnalysisWrapper(this)
    }

    /**
     * Reads each value from the playback on access instead of copying it, and takes the media URL
     * from the video info.
     */
    private class VideoAnalysisWrapper(
        private val playback: PlaybackInfo
    ): VideoAnalysisSdk {
        override val bufferEndMillis: Long get() = playback.bufferEndMillis
        override val bufferingCounter: Int get() = playback.bufferingCounter
        override val bufferingMillis: Long get() = playback.bufferingMillis
        override val droppedFrames: Int get() = playback.droppedFrames
        override val loadBytes: Long get() = playback.loadBytes
        override val loadMillis: Long get() = playback.loadMillis
        override val mediaUrl: String get() = playback.videoInfo.mediaUri
        override val playingMillis: Long get() = playback.playingMillis
        override val setupMillis: Long get() = playback.setupMillis
        override val videoStartMillis: Long get() = playback.videoStartMillis
    }

    private fun PlaybackInfo.sendToHost(
        testId: String,
        origin: ActionSource
    ) {
        HostKpiReceiver.send(context, HostPlaybackInfo(this, origin, testId))
    }

    /**
     * Delegates every playback field to the wrapped result and adds the origin and test ID that
     * the host receiver needs.
     */
    private class HostPlaybackInfo(
        private val playback: PlaybackInfo,
        override val origin: ActionSource,
        override val hostTestId: String
    ): HostKpiSource, PlaybackInfo by playback

}
