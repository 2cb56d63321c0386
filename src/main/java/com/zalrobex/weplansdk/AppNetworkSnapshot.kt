package com.zalrobex.weplansdk

interface AppNetworkSnapshot: DatableInfo {

    fun getPackageName(): String

    fun getConnection(): ConnectionType2

    fun getNetwork(): NetworkType2

    fun getRadioState(): PackageStatus

    /**
     * Defaults to false, so these snapshots are not geo-referenced unless overridden.
     */
    override fun isGeoReferenced(): Boolean = false
}
