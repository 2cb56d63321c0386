/*
 * Signal stats and SDK info tagged with a granularity in minutes and a creation date.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface GranularitySnapshot : NetworkSignalStats, SdkInfo {

    val granularityInMinutes: Int
    val creationDate: WeplanDate

}
