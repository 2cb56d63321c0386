package com.zalrobex.weplansdk

/**
 * Whether location is switched on.
 */
interface LocationAvailabilityInfo {
    fun isLocationEnabled(): Boolean
}
