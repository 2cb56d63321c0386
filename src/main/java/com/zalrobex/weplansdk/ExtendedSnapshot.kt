/*
 * Extends LocationCellSnapshot with read-only properties for a scan list, sensor status, screen
 * usage, network, neighbouring cells, battery and ringer mode.
 */
package com.zalrobex.weplansdk

interface ExtendedSnapshot: LocationCellSnapshot {

    val scanWifiList: List<CellSignal4>

    val currentSensorStatus: List<LocationSnapshot>
    val screenUsageInfo: ScreenData
    val network: NetworkType2
    val neighbouringCells: List<CellRecord<CellInfo4, CellCoverage>>
    val batteryInfo: BatteryInfo
    val ringerMode: RingerMode
}
