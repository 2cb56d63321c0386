/*
 * Exposes the current tethering state and bytes in and out per tethering type.
 */
package com.zalrobex.weplansdk

interface TetheringConsumptionSource {
    val tetheringStatus: TetheringType
    val consumptions: List<TetheringConsumption>

    data class TetheringConsumption(
        val tetheringStatus: TetheringType,
        val bytesIn: Long,
        val bytesOut: Long
    )
}
