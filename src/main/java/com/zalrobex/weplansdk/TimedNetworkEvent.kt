/*
 * Extends AppConsumption with the network type and the date and time of the event.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface TimedNetworkEvent: AppConsumption {
    fun getNetwork(): NetworkType2
    fun getDateTime(): WeplanDate
}
