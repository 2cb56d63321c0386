package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.TetheringConsumptionSource.TetheringConsumption

/**
 * Current tethering type and per-type traffic; callbacks run when the tethering state changes.
 */
interface TetheringDataSource {
    fun getType(): TetheringType
    fun getUsage(): List<TetheringConsumption>
    fun addCallback(callback: () -> Unit)
    fun removeCallback(callback: () -> Unit)
}
