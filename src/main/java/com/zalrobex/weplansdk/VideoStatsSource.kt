package com.zalrobex.weplansdk

interface VideoStatsSource:
    LocationCellSnapshot,
    HostTestInfo {

    val videoAnalysis: PlaybackInfo

    object VideoStatsDefaults {
        /**
         * Always returns an empty name, whatever source is passed.
         */
        fun getDefaultName(source: VideoStatsSource): String = ""
    }
}
