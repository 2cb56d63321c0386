/*
 * Describes a sync configuration, and gives a helper that falls back to the current time when
 * date2 is absent.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SyncInfo {
    val isSyncEnabled: Boolean
    val syncPolicy: CollectionPolicy
    val date2: WeplanDate?
    val lastUpdate: WeplanDate

    object SyncInfoDefaults {
        fun getDateOrNow(info: SyncInfo): WeplanDate {
            // This is evaluated per call, so a missing date gives a different "now" each time.
            return info.date2 ?: WeplanDateUtils.now()
        }
    }
}
