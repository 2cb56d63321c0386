package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Battery figures of the device over one period.
 */
interface DeviceSnapshot2 {
    val date: WeplanDate
    fun getBatteryLevelRange(): Int
    fun getTotalTimeInMillis(): Long
    fun isCharging(): Boolean
    fun hasAnyCellIdentity(): Boolean
}
