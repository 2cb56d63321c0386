package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * The date of the oldest stored item, null when nothing is stored.
 */
interface LastDateSource {
    fun getDate2(): WeplanDate?

    /**
     * With nothing stored the last update is now, so no sync window has passed yet.
     */
    fun getLastUpdate(): WeplanDate = getDate2() ?: WeplanDateUtils.now()
}
