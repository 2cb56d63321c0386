package com.zalrobex.sdk.stats.domain.service

import com.zalrobex.utils.date.WeplanDate

/**
 * One SDK life event and when it happened.
 */
interface SdkLifeStat {
    val date: WeplanDate
    val sdkEvent: SdkEvent
}
