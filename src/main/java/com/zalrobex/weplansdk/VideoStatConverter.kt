/*
 * Turns a VideoStatsSource into a VideoStat by wrapping it rather than copying it, so every getter
 * reads from the source at call time. Call status, connection, coverage, mobility and screen state
 * pass through the to…Stat extension converters, while the playback figures come from the source's
 * video analysis. getFromClazz reports the accepted source class.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.video.VideoInfoStat
import com.zalrobex.sdk.stats.domain.video.VideoStat
import com.zalrobex.utils.date.WeplanDate

class VideoStatConverter : ModelStatConverter<VideoStatsSource, VideoStat> {

    override fun parse(from: VideoStatsSource): VideoStat = VideoStatWrapper(from)

    override fun getFromClazz(): Class<VideoStatsSource> = VideoStatsSource::class.java

    private class VideoStatWrapper(private val source: VideoStatsSource) : VideoStat {
        /**
         * The video analysis is fetched once when the wrapper is built, and every playback getter
         * reads from that same object.
         */
        private val videoAnalysis = source.getVideoAnalysis()

        override fun getBufferEndMillis(): Long = videoAnalysis.getBufferEndMillis()

        override fun getBufferingCounter(): Int = videoAnalysis.getBufferingCounter()

        override fun getBufferingMillis(): Long = videoAnalysis.getBufferingMillis()

        override fun getCallStatus(): CallStatusStat = source.getCallStatus().toCallStatusStat()

        override fun getConnection(): ConnectionStat = source.getConnection().toConnectionStat()

        /**
         * Coverage is taken from the service state's voice coverage, not its data coverage.
         */
        override fun getCoverage(): CoverageStat = source.getServiceState().getVoiceCoverage().toCoverageStat()

        override fun getDate(): WeplanDate = source.getDate()

        override fun getDroppedFrames(): Int = videoAnalysis.getDroppedFrames()

        /**
         * The end reason is exported as the name string of the reason value.
         */
        override fun getEndReason(): String = videoAnalysis.getEndReason().name

        override fun getLoadBytes(): Long = videoAnalysis.getLoadBytes()

        override fun getLoadMillis(): Long = videoAnalysis.getLoadMillis()

        override fun getMobility(): MobilityStat = source.getMobility().toMobilityStat()

        override fun getPlayingMillis(): Long = videoAnalysis.getPlayingMillis()

        override fun getScreenStatus(): ScreenStat = source.getScreenState().toScreenStat()

        override fun getStartMillis(): Long = videoAnalysis.getVideoStartMillis()

        /**
         * Each call returns a new object whose getters call getVideoInfo() again on every read.
         */
        override fun getVideoInfo(): VideoInfoStat = object: VideoInfoStat {
            override fun getHeight(): Int = videoAnalysis.getVideoInfo().getHeight()

            override fun getMediaUri(): String = videoAnalysis.getVideoInfo().getMediaUri()

            override fun getWidth(): Int = videoAnalysis.getVideoInfo().getWidth()

        }
    }
}
