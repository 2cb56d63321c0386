package com.zalrobex.weplansdk

/**
 * Filters a location group's Wi-Fi scan list by the group settings (minimum RSSI, strongest
 * first, at most the Wi-Fi limit), as the location-group data source names it.
 */
typealias LocationGroupSnapshotFilter = WifiScanFilters
