/*
 * Adds a granularity getter to BatteryStats and SdkInfo. It resolves their shared default members
 * by delegating each one to BatteryStats' implementation through super<BatteryStats>, so SdkInfo's
 * versions are not used by these overrides.
 */
package com.zalrobex.weplansdk

interface GranularitySettings : BatteryStats, SdkInfo {

    fun getGranularity(): Int

    override fun getDefaultInt(): Int {
        return super<BatteryStats>.getDefaultInt()
    }

    override fun getDefaultLong(): Long {
        return super<BatteryStats>.getDefaultLong()
    }

    override fun getDefaultBoolean(): Boolean {
        return super<BatteryStats>.getDefaultBoolean()
    }

    override fun isDefaultFlag(): Boolean {
        return super<BatteryStats>.isDefaultFlag()
    }

    override fun isGeoReferenced(): Boolean {
        return super<BatteryStats>.isGeoReferenced()
    }
}
