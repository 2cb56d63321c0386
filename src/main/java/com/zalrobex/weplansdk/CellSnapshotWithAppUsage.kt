package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class CellSnapshotWithAppUsage(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption):
    CellAppSnapshot(cellSnapshot, appUsage), DatableInfo {

    /**
     * The DatableInfo members below read date, SIM status and georeference straight from this cell
     * snapshot.
     */
    private val signalStats = cellSnapshot

    override val date: WeplanDate get() = signalStats.date
    override val simConnectionStatus: DeviceNetworkInfo get() = signalStats.simConnectionStatus
    override val isGeoReferenced: Boolean get() = signalStats.isGeoReferenced
}
