package com.zalrobex.sdk.stats.domain.data

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

interface GlobalDataUsageStat {
    val date: WeplanDate
    val duration: TimeDuration

    val connection: ConnectionStat
    val network: NetworkStat
    val cellIdentity: CellIdentityStat?

    val downloadConsumption: DataConsumption
    val uploadConsumption: DataConsumption

    /**
     * Adds the raw bytes and picks the unit again, e.g. 800 B + 300 B = 1100 bytes, returned as
     * Kb.
     */
    fun getDataConsumption(): DataConsumption {
        return DataConsumption.get(uploadConsumption.bytes + downloadConsumption.bytes)
    }
}
