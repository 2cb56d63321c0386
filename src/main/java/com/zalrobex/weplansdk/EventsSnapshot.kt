package com.zalrobex.weplansdk

interface EventsSnapshot: DatableInfo {
    val events: List<AppNetworkSnapshot>

    fun getCells(): List<AppInfo>

    /**
     * Defaults to false; implementations that can be idle override it.
     */
    fun isIdle(): Boolean = false

}
