package com.zalrobex.sdk.stats.view.data

import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

/**
 * Header of a data-usage section: its date, the totals, and the mobile use and time per carrier
 * (network operator code) in the order the carriers were first seen.
 */
class GlobalDataUsageNetworkSummary(
    val date: WeplanDate,
    val totalDuration: TimeDuration,
    val totalMobileConsumption: DataConsumption,
    val totalWifiConsumption: DataConsumption,
    val carrierInfoList: List<CarrierInfo>
) {
    class CarrierInfo(val operator: String, val mobileConsumption: DataConsumption, val duration: TimeDuration)
}
