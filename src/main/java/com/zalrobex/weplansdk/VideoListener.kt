/*
 * Receives playback analysis results and media URIs; EmptyVideoListener is a no-op implementation
 * for callers needing no notifications.
 */
package com.zalrobex.weplansdk

interface VideoListener {
    fun onVideoAnalysis(videoAnalysis: PlaybackInfo)
    fun onMediaUri(mediaUri: String)

    object EmptyVideoListener : VideoListener {

        override fun onVideoAnalysis(videoAnalysis: PlaybackInfo) {
            return Unit
        }

        override fun onMediaUri(mediaUri: String) {
            return Unit
        }
    }
}
