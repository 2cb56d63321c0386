package com.zalrobex.weplansdk

/**
 * A ping result with the network it ran on and the location and cell state at that moment.
 */
interface PingSnapshot : LocationCellSnapshot {
    val pingInfo: PingResult
    val network: NetworkType2
}
