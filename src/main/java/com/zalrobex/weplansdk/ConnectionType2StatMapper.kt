package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.ConnectionStat

/**
 * The same mapping as ConnectionType.toConnectionStat, for the ConnectionType2 that the snapshots
 * carry.
 */
fun ConnectionType2.toConnectionStat(): ConnectionStat = when (this) {
    ConnectionType2.UNKNOWN -> ConnectionStat.UNKNOWN
    ConnectionType2.WIFI -> ConnectionStat.WIFI
    ConnectionType2.MOBILE -> ConnectionStat.MOBILE
    ConnectionType2.ROAMING -> ConnectionStat.ROAMING
    ConnectionType2.TETHERING -> ConnectionStat.TETHERING
}
