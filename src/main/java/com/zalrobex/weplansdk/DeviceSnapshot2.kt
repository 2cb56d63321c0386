package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Battery figures of the device over one period.
 */
interface DeviceSnapshot2 {
    /**
     * A function, as DatableInfo declares it: the battery rows (GranularitySettings) are both.
     */
    fun getDate(): WeplanDate
    fun getBatteryLevelRange(): Int
    fun getTotalTimeInMillis(): Long
    fun isCharging(): Boolean
    fun hasAnyCellIdentity(): Boolean
}
