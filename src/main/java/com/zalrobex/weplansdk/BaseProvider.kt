package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * A mobility interval: the activity that prevailed from dateStart to dateEnd.
 */
interface BaseProvider {
    val dateStart: WeplanDate
    val dateEnd: WeplanDate

    fun getMobility(): ActivityType2
}
