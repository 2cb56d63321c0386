package com.zalrobex.weplansdk

/*
 * Property-style reads of a Wi-Fi scan snapshot, as the Wi-Fi scan repository reads the wrapped
 * snapshot; each forwards to the interface's getter.
 */

val NetworkSnapshot.location: Location? get() = getLocation()

val NetworkSnapshot.scanWifiList: List<CellSignal4> get() = getScanWifiList()

val NetworkSnapshot.wifiData: WifiScanResult? get() = getWifiData()

val NetworkSnapshot.totalWifiCount: Int get() = getTotalWifiCount()

val NetworkSnapshot.mobilityStatus: ActivityType2 get() = getMobilityStatus()
