package com.zalrobex.weplansdk

interface VideoStatsSource:
    LocationCellSnapshot,
    HostTestInfo {

    val videoAnalysis: PlaybackInfo

    /** Empty unless a source names itself (VideoStatsDefaults). */
    fun getName(): String = VideoStatsDefaults.getDefaultName(this)

    object VideoStatsDefaults {
        /**
         * Always returns an empty name, whatever source is passed.
         */
        fun getDefaultName(source: VideoStatsSource): String = ""
    }
}
