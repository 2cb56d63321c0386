/*
 * Maps each RingerMode to the RingerModeStat of the same name. The when expression is exhaustive,
 * so a new RingerMode case must be mapped here.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.RingerModeStat

fun RingerMode.toRingerModeStat(): RingerModeStat {
    return when(this) {
        RingerMode.Normal -> RingerModeStat.Normal
        RingerMode.Silent -> RingerModeStat.Silent
        RingerMode.Unknown -> RingerModeStat.Unknown
        RingerMode.Vibrate -> RingerModeStat.Vibrate
    }
}
