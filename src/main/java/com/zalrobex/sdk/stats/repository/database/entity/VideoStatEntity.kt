package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.video.VideoInfoStat
import com.zalrobex.sdk.stats.domain.video.VideoStat
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one video playback analysis. The media's uri and size are kept in a column group of their
 * own after the shared columns.
 */
internal class VideoStatEntity : BaseEntity<VideoStat>(), VideoStat {

    internal object Field {
        const val START_MILLIS = "start_millis"
        const val BUFFERING_MILLIS = "buffering_millis"
        const val BUFFERING_COUNTER = "buffering_counter"
        const val PLAYING_MILLIS = "playing_millis"
        const val LOAD_BYTES = "load_bytes"
        const val LOAD_MILLIS = "load_millis"
        const val BUFFER_END_MILLIS = "buffer_end_millis"
        const val DROPPED_FRAMES = "dropped_frames"
        const val END_REASON = "end_reason"
        const val MOBILITY = "mobility"
        const val CONNECTION = "connection"
        const val COVERAGE = "coverage"
        const val SCREEN = "screen"
        const val CALL_STATUS = "call_status"
    }

    @DatabaseField(columnName = Field.START_MILLIS)
    var localStartMillis: Long = 0

    @DatabaseField(columnName = Field.BUFFERING_MILLIS)
    var localBufferingMillis: Long = 0

    @DatabaseField(columnName = Field.BUFFERING_COUNTER)
    var localBufferingCounter: Int = 0

    @DatabaseField(columnName = Field.PLAYING_MILLIS)
    var localPlayingMillis: Long = 0

    @DatabaseField(columnName = Field.LOAD_BYTES)
    var localLoadBytes: Long = 0

    @DatabaseField(columnName = Field.LOAD_MILLIS)
    var localLoadMillis: Long = 0

    @DatabaseField(columnName = Field.BUFFER_END_MILLIS)
    var localBufferEndMillis: Long = 0

    @DatabaseField(columnName = Field.DROPPED_FRAMES)
    var localDroppedFrames: Int = 0

    @DatabaseField(columnName = Field.END_REASON)
    var localEndReason: String = ""

    @DatabaseField(columnName = Field.MOBILITY)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.SCREEN)
    var localScreen: ScreenStat = ScreenStat.Unknown

    @DatabaseField(columnName = Field.CALL_STATUS)
    var localCallStatus: CallStatusStat = CallStatusStat.Unknown

    var localVideoInfo: VideoInfo = VideoInfo()

    override fun bind(data: VideoStat) {
        init(data.date)

        this.localStartMillis = data.startMillis
        this.localBufferingMillis = data.bufferingMillis
        this.localBufferingCounter = data.bufferingCounter
        this.localPlayingMillis = data.playingMillis
        this.localLoadBytes = data.loadBytes
        this.localLoadMillis = data.loadMillis
        this.localBufferEndMillis = data.bufferEndMillis
        this.localDroppedFrames = data.droppedFrames
        this.localEndReason = data.endReason
        this.localMobility = data.mobility
        this.localConnection = data.connection
        this.localCoverage = data.coverage
        this.localScreen = data.screenStatus
        this.localCallStatus = data.callStatus
        this.localVideoInfo = VideoInfo().apply {
            localMediaUri = data.videoInfo.mediaUri
            localWidth = data.videoInfo.width
            localHeight = data.videoInfo.height
        }
    }

    override fun getVideoInfo(): VideoInfoStat = localVideoInfo

    override fun getStartMillis(): Long = localStartMillis

    override fun getLoadMillis(): Long = localLoadMillis

    override fun getBufferingMillis(): Long = localBufferingMillis

    override fun getBufferEndMillis(): Long = localBufferEndMillis

    override fun getPlayingMillis(): Long = localPlayingMillis

    override fun getLoadBytes(): Long = localLoadBytes

    override fun getBufferingCounter(): Int = localBufferingCounter

    override fun getDroppedFrames(): Int = localDroppedFrames

    override fun getEndReason(): String = localEndReason

    override fun getMobility(): MobilityStat = localMobility

    override fun getCoverage(): CoverageStat = localCoverage

    override fun getConnection(): ConnectionStat = localConnection

    override fun getScreenStatus(): ScreenStat = localScreen

    override fun getCallStatus(): CallStatusStat = localCallStatus

    class VideoInfo : VideoInfoStat {
        @DatabaseField(columnName = "media_uri")
        var localMediaUri: String = ""

        @DatabaseField(columnName = "width")
        var localWidth: Int = 0

        @DatabaseField(columnName = "height")
        var localHeight: Int = 0

        override fun getMediaUri(): String = localMediaUri
        override fun getWidth(): Int = localWidth
        override fun getHeight(): Int = localHeight
    }
}
