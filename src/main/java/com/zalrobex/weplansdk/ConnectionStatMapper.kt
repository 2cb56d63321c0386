/*
 * Maps each ConnectionType2 value onto the ConnectionStat value of the same name.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType

/**
 * The when has no else, so a new ConnectionType2 value breaks compilation until it is mapped here.
 */
fun ConnectionType.toConnectionStat(): ConnectionStat {
    return when (this) {
        ConnectionType.UNKNOWN -> ConnectionStat.UNKNOWN
        ConnectionType.WIFI -> ConnectionStat.WIFI
        ConnectionType.MOBILE -> ConnectionStat.MOBILE
        ConnectionType.ROAMING -> ConnectionStat.ROAMING
        ConnectionType.TETHERING -> ConnectionStat.TETHERING
    }
}
