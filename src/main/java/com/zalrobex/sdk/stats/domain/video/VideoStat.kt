package com.zalrobex.sdk.stats.domain.video

import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.utils.date.WeplanDate

interface VideoStat {
    val date: WeplanDate
    val videoInfo: VideoInfoStat
    val startMillis: Long
    val loadMillis: Long
    val bufferingMillis: Long
    val bufferEndMillis: Long
    val playingMillis: Long
    val loadBytes: Long
    val bufferingCounter: Int
    val droppedFrames: Int
    val endReason: String

    val mobility: MobilityStat
    val coverage: CoverageStat
    val connection: ConnectionStat
    val screenStatus: ScreenStat
    val callStatus: CallStatusStat

    fun getBitRateEstimated(): Float {
        // Bits per second, with loadMillis below 1 treated as 1. E.g. 250,000 bytes in 2000 ms:
        // 2,000,000 bits, giving 1,000,000 bps.
        return loadBytes.toFloat() * 8 / (maxOf(1L, loadMillis)) * 1000
    }

}
