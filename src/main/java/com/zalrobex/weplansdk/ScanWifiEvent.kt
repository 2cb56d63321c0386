package com.zalrobex.weplansdk

/**
 * A Wi-Fi scan as the Wi-Fi scan detector emits it (WifiScanToken), under the name used where a
 * nested snapshot class shadows WifiScanSnapshot.
 */
typealias ScanWifiEvent = WifiScanSnapshot
