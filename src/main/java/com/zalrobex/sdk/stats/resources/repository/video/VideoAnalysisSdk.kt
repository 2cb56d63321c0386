package com.zalrobex.sdk.stats.resources.repository.video

/**
 * The timings and counters of one video playback analysis.
 */
interface VideoAnalysisSdk {
    val mediaUrl: String
    val setupMillis: Long
    val videoStartMillis: Long
    val loadMillis: Long
    val loadBytes: Long
    val bufferingMillis: Long
    val bufferingCounter: Int
    val bufferEndMillis: Long
    val playingMillis: Long
    val droppedFrames: Int
}
