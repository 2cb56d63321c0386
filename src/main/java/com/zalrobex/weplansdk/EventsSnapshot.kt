/*
 * A dated snapshot grouping network events with cell entries; it reports not connected unless
 * overridden.
 */
package com.zalrobex.weplansdk

interface EventsSnapshot: DatableInfo {
    fun getEvents(): List<AppNetworkSnapshot>

    fun getCells(): List<AppInfo>

    fun isConnected(): Boolean = false

}
