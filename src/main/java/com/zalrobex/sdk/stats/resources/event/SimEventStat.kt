package com.zalrobex.sdk.stats.resources.event

import com.zalrobex.sdk.stats.domain.sim.SimStat
import com.zalrobex.utils.date.WeplanDate

/**
 * An event seen on one SIM, and when.
 */
interface SimEventStat<T : Any?> {
    val date: WeplanDate
    val event: T
    val simInfo: SimStat
}
