package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat

/**
 * The snapshot values as the stats converters read them (getter calls and plain names).
 */
fun VideoStatsSource.getVideoAnalysis(): PlaybackInfo = videoAnalysis

fun LocationCellSnapshot.getCallStatus(): CallState2 = callStatus
fun LocationCellSnapshot.getConnection(): ConnectionType2 = connection
fun LocationCellSnapshot.getServiceState(): RadioCellInfo = serviceState
fun LocationCellSnapshot.getMobility(): ActivityType2 = mobility
fun LocationCellSnapshot.getScreenState(): ActiveStatus = screenState

fun PlaybackInfo.getBufferEndMillis(): Long = bufferEndMillis
fun PlaybackInfo.getBufferingCounter(): Int = bufferingCounter
fun PlaybackInfo.getBufferingMillis(): Long = bufferingMillis
fun PlaybackInfo.getDroppedFrames(): Int = droppedFrames
fun PlaybackInfo.getLoadBytes(): Long = loadBytes
fun PlaybackInfo.getLoadMillis(): Long = loadMillis
fun PlaybackInfo.getPlayingMillis(): Long = playingMillis
fun PlaybackInfo.getVideoStartMillis(): Long = videoStartMillis
fun PlaybackInfo.getVideoInfo(): MediaInfo = videoInfo

/**
 * A playback without an end reason reports Unknown.
 */
fun PlaybackInfo.getEndReason(): PlayerStatus = endReason ?: PlayerStatus.Unknown

val SerializableMetric.latency: PingResult.PingStats.LatencyInfo get() = getLatency()
val SerializableMetric.jitter: PingResult.PingStats.Jitter get() = getJitter()
val SerializableMetric.count: Int get() = getCount()

/**
 * The pings that were answered: the speed test's ping metric keeps them in its version field
 * (PingTestResult's successCount).
 */
val SerializableMetric.responses: Int get() = getVersion()

fun toConnectionStat(connection: ConnectionType2): ConnectionStat = connection.toConnectionStat()

fun toCoverageStat(coverage: CoverageType): CoverageStat = coverage.toCoverageStat()

/**
 * The ping's exit code, null when the ping gave none.
 */
val ResultCode.value: Int? get() = code

fun RadioCellInfo.getVoiceCoverage(): CoverageType = voiceCoverage
