package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Gives the date a stored item is aggregated under.
 */
interface DatableInfoAggregationRepository {
    fun getAggregationDate(datableInfo: DatableInfo): WeplanDate

    /** The aggregation date of a snapshot, as the daily trackers key their days by. */
    fun toDate(datableInfo: DatableInfo): WeplanDate = getAggregationDate(datableInfo)
}
