/*
 * Describes one video playback session's timing, buffering and loading metrics, with JSON
 * conversion through one shared serializer adapter. parse and PlaybackInfoDefaults.serialize both
 * use that adapter, which is built on first use. PlaybackInfoDefaults also derives the estimated
 * bit rate from loaded bytes and load time. EmptyPlaybackInfo is an all-zero instance that uses
 * those same helpers.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.max

interface PlaybackInfo {
    val dateStart: WeplanDate
    val dateLastUpdate: WeplanDate
    val videoInfo: MediaInfo
    val videoStartMillis: Long
    val bufferEndMillis: Long
    val bufferingCounter: Int
    val bufferingMillis: Long
    val droppedFrames: Int
    val dateEnd: WeplanDate?
    val bitRateEstimated: Float
    val loadBytes: Long
    val loadMillis: Long
    val playingMillis: Long
    val setupMillis: Long
    val endReason: PlayerStatus?

    fun toJsonString(): String

    companion object PlaybackInfoParser {
        /**
         * The adapter is only built when parse or serialize first needs it.
         */
        private val serializerLazy = lazy { SerializerFactory.createAdapter(PlaybackInfo::class.java) }

        private val serializer: Serializer<PlaybackInfo> by serializerLazy

        /**
         * A null string returns null without building the serializer.
         */
        fun parse(str: String?): PlaybackInfo? {
            return str?.let {
                serializer.fromJson(it)
            }
        }
    }

    object PlaybackInfoDefaults {
        fun calculateBitRate(playbackInfo: PlaybackInfo): Float {
            // Gives bits per second. For example, 125000 bytes over 1000 ms gives 125000 × 8 /
            // 1000 × 1000 = 1000000. max(1, …) turns a loadMillis of 0 into 1 to avoid dividing by
            // zero.
            return (playbackInfo.loadBytes.toFloat() * 8 / max(1L, playbackInfo.loadMillis)) * 1000
        }

        fun serialize(playbackInfo: PlaybackInfo): String {
            return PlaybackInfoParser.serializer.toJson(playbackInfo)
        }
    }

    /**
     * The date getters create a new epoch-zero date on every access. The bit rate works out to 0
     * because loadBytes is 0.
     */
    object EmptyPlaybackInfo : PlaybackInfo {
        override val dateStart: WeplanDate
            get() = WeplanDate(0L)
        override val dateLastUpdate: WeplanDate
            get() = WeplanDate(0L)
        override val videoInfo: MediaInfo = MediaInfo.EmptyMediaInfo.Instance
        override val videoStartMillis: Long = 0L
        override val bufferEndMillis: Long = 0L
        override val bufferingCounter: Int = 0
        override val bufferingMillis: Long = 0L
        override val droppedFrames: Int = 0
        override val dateEnd: WeplanDate?
            get() = WeplanDate(0L)
        override val bitRateEstimated: Float
            get() = PlaybackInfoDefaults.calculateBitRate(this)
        override val loadBytes: Long = 0L
        override val loadMillis: Long = 0L
        override val playingMillis: Long = 0L
        override val setupMillis: Long = 0L
        override val endReason: PlayerStatus? = PlayerStatus.Unknown

        override fun toJsonString(): String {
            return PlaybackInfoDefaults.serialize(this)
        }
    }
}
