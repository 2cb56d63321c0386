package com.zalrobex.weplansdk

/**
 * Filters a location group's Wi-Fi scan list by the group settings (minimum RSSI, strongest
 * first, at most the Wi-Fi limit), as the location-group data source names it. The filtering is
 * WifiScanFilters'; this gives its untyped list back as scan entries.
 */
object LocationGroupSnapshotFilter {
    fun filter(scanWifiList: List<CellSignal4>, settings: LocationGroupConfig): List<CellSignal4> =
        WifiScanFilters.filter(scanWifiList, settings).filterIsInstance<CellSignal4>()
}
