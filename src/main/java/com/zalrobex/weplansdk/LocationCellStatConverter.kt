/*
 * Adapts a SimCellSnapshot into the LocationCellStat view used by the stats converter framework.
 * parse allocates a wrapper that holds the snapshot. Each getter converts its field again on every
 * call, so no stat values are computed or copied at parse time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.zalrobex.utils.date.WeplanDate

class LocationCellStatConverter: ModelStatConverter<SimCellSnapshot, LocationCellStat> {

    override fun getFromClazz(): Class<SimCellSnapshot> = SimCellSnapshot::class.java

    /**
     * Nothing is converted here; all work happens in the wrapper's getters.
     */
    override fun parse(from: SimCellSnapshot): LocationCellStat = LocationCellStatData(from)

    /**
     * Each getter delegates to one snapshot field and maps it through that field's conversion
     * function.
     */
    internal class LocationCellStatData(private val snapshot: SimCellSnapshot): LocationCellStat {

        override fun getCallStat(): CallStatusStat = snapshot.callStatus.toCallStatusStat()

        // Returns null when the snapshot has no cell, rather than a placeholder stat.
        override fun getCellDataStat(): CellStat<CellIdentityStat, CellSignalStat>? = snapshot.cellSdk?.toCellStat()

        override fun getDate(): WeplanDate = snapshot.date

        // A missing location becomes LocationStat.Unknown, so unlike the cell stat this never
        // returns null.
        override fun getLocationStat(): LocationStat = snapshot.location?.toLocationStat() ?: LocationStat.Unknown

        override fun getMobility(): MobilityStat = snapshot.mobility.toMobilityStat()

        override fun getScreenStat(): ScreenStat = snapshot.screenState.toScreenStat()

        override fun getServiceState(): ServiceStateStat = snapshot.serviceState.toServiceStateStat()

        override fun getSimConnectionStat(): SimConnectionStat = snapshot.simConnectionStatus.toSimConnectionStat()

    }
}
