/*
 * Converts screen activity to the stats model: ACTIVE becomes On, INACTIVE becomes Off and UNKNOWN
 * stays Unknown.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.ScreenStat

fun ActiveStatus.toScreenStat(): ScreenStat {
    return when(this) {
        ActiveStatus.UNKNOWN -> ScreenStat.Unknown
        ActiveStatus.INACTIVE -> ScreenStat.Off
        ActiveStatus.ACTIVE -> ScreenStat.On
    }
}
