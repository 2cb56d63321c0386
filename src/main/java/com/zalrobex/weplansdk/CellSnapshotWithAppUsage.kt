/*
 * Pairs a signal snapshot with app usage and answers DatableInfo's date, SIM connection status and
 * geo-reference flag from the snapshot passed in.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class CellSnapshotWithAppUsage(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption):
    CellAppSnapshot(cellSnapshot, appUsage), DatableInfo {

    private val signalStats = cellSnapshot

    override fun getDate(): WeplanDate = signalStats.date
    override fun getSimConnectionStatus(): DeviceNetworkInfo = signalStats.simConnectionStatus
    override fun isGeoReferenced(): Boolean = signalStats.isGeoReferenced
}
