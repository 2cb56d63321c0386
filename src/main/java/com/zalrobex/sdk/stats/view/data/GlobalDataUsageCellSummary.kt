package com.zalrobex.sdk.stats.view.data

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration

/** A row of a data-usage section: what went through one cell (or Wi-Fi) in that section. */
class GlobalDataUsageCellSummary(
    val cellId: String,
    val cellTypeStat: CellTypeStat,
    val networkOperatorName: String,
    val wifiConsumption: DataConsumption,
    val mobileConsumption: DataConsumption,
    val timeUsage: TimeDuration
)
