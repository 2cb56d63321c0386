package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.sim.SimStat
import com.zalrobex.sdk.stats.resources.event.SimEventStat
import com.zalrobex.utils.date.WeplanDate

/**
 * A SIM event kept in getter form as the stats' SimEventStat; every value is read from it on each
 * access.
 */
internal class SimEventValuesAdapter<T>(private val values: SimEventValues<T>) : SimEventStat<T> {

    override val date: WeplanDate get() = values.getDate()

    override val event: T get() = values.getEvent()

    override val simInfo: SimStat get() = values.getSimInfo()

    override fun toString(): String = values.toString()
}
