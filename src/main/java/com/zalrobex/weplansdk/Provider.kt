package com.zalrobex.weplansdk

/**
 * A media player that plays one media URI at a time for a video test and tells its listeners
 * when a media starts and when its analysis is ready. RAW is the player it wraps.
 */
interface Provider<RAW> {
    fun addListener(listener: VideoListener)

    fun removeListener(listener: VideoListener)

    /**
     * With analyzeOnReady the test ends at the first completed load rather than at the end of
     * the playback.
     */
    fun play(mediaUri: String, analyzeOnReady: Boolean)

    fun isPlaying(): Boolean
}

/**
 * The video test's player, as the video analysis manager names it.
 */
typealias VideoProvider<RAW> = Provider<RAW>
