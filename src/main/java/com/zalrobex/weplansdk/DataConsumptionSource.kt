package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Defaults can be mixed. Passing only dateStart makes dateEnd the end of that same day, not the
 * end of today.
 */
interface DataConsumptionSource {
    /**
     * Get mobile data consumption details in the given time range
     */
    fun getMobileDataConsumption(dateStart: WeplanDate = getDefaultStartDate(),
                                 dateEnd: WeplanDate = getDefaultEndDate(dateStart)): DataConsumptionSummary
    /**
     * Get detailed mobile data consumption in the given time range
     */
    fun getMobileDataConsumptionDetail(dateStart: WeplanDate = getDefaultStartDate(),
                                       dateEnd: WeplanDate = getDefaultEndDate(dateStart)): DataConsumptionSummary

    /**
     * Get wifi data consumption details in the given time range
     */
    fun getWifiDataConsumption(dateStart: WeplanDate = getDefaultStartDate(),
                               dateEnd: WeplanDate = getDefaultEndDate(dateStart)): DataConsumptionSummary
    /**
     * Get detailed wifi data consumption in the given time range
     */
    fun getWifiDataConsumptionDetail(dateStart: WeplanDate = getDefaultStartDate(),
                                     dateEnd: WeplanDate = getDefaultEndDate(dateStart)): DataConsumptionSummary

    /**
     * The default start is today's midnight, so a call with no arguments covers today only.
     */
    private fun getDefaultStartDate(): WeplanDate = WeplanDateUtils.now().withTimeAtStartOfDay()

    // Last millisecond of the start date's day
    private fun getDefaultEndDate(dateStart: WeplanDate): WeplanDate =
            dateStart.withTimeAtStartOfDay().plusDays(1).minusMillis(1)

    interface DataConsumptionSummary {
        fun getDateStart(): WeplanDate

        fun getAppConsumptionMap(): Map<Int, AppTrafficInfo>

        fun getAppList(): List<RawConsumption>
    }
}
