/*
 * Persists one sample that pairs a location with cell data through ORMLite and returns it as a
 * LocationCellStat. After passing the sample's date to the base init, bind copies location, cell
 * data, screen, mobility, call, service state and SIM connection into columns declared canBeNull =
 * false, each with an unknown-style default. getEventId exposes the inherited id as the event id.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.j256.ormlite.field.DatabaseField

internal class LocationCellStatsEntity: BaseEntity<LocationCellStat>(), LocationCellStat {

    /**
     * Returns the inherited id unchanged as the event id.
     */
    override fun getEventId(): Int? {
        return id
    }

    internal object Field {
        const val LOCATION = "location"
        const val CELL = "cell"
        const val SCREEN_STATUS = "screen"
        const val MOBILITY_STATUS = "mobility"
        const val CALL_STATUS = "call"
        const val SERVICE_STATE = "service_state"
        const val SIM_CONNECTION = "sim_connection"
    }

    /**
     * Location is non-null here, with LocationStat.Unknown before bind, unlike the nullable
     * location in the indoor and network-devices entities.
     */
    @DatabaseField(columnName = LocationCellStatsEntity.Field.LOCATION, canBeNull = false)
    var localLocation: LocationStat = LocationStat.Unknown

    @DatabaseField(columnName = LocationCellStatsEntity.Field.CELL, canBeNull = false)
    var localCell: CellStat<CellIdentityStat, CellSignalStat>? = null

    @DatabaseField(columnName = LocationCellStatsEntity.Field.SCREEN_STATUS, canBeNull = false)
    var localScreen: ScreenStat = ScreenStat.Unknown

    @DatabaseField(columnName = LocationCellStatsEntity.Field.MOBILITY_STATUS, canBeNull = false)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = LocationCellStatsEntity.Field.CALL_STATUS, canBeNull = false)
    var localCallStatus: CallStatusStat = CallStatusStat.Unknown

    /**
     * The unknown service state is reached through INSTANCE on its Unknown member, unlike the
     * other defaults here.
     */
    @DatabaseField(columnName = LocationCellStatsEntity.Field.SERVICE_STATE, canBeNull = false)
    var localServiceState: ServiceStateStat = ServiceStateStat.Unknown.INSTANCE

    @DatabaseField(columnName = LocationCellStatsEntity.Field.SIM_CONNECTION, canBeNull = false)
    var localSimConnection: SimConnectionStat = SimConnectionStat.Unknown

    /**
     * Every column is overwritten from the source; cellDataStat is stored as given, identity and
     * signal together, unlike the global data-usage entity, which keeps only the identity.
     */
    override fun bind(data: LocationCellStat) {
        init(data.date)

        this.localLocation = data.locationStat
        this.localCell = data.cellDataStat
        this.localScreen = data.screenStat
        this.localMobility = data.mobility
        this.localCallStatus = data.callStat
        this.localServiceState = data.serviceState
        this.localSimConnection = data.simConnectionStat
    }

    override fun getCallStat(): CallStatusStat {
        return localCallStatus
    }

    /**
     * Returns null before bind and whenever the bound sample carried no cell data.
     */
    override fun getCellDataStat(): CellStat<CellIdentityStat, CellSignalStat>? {
        return localCell
    }

    override fun getLocationStat(): LocationStat {
        return localLocation
    }

    override fun getMobility(): MobilityStat {
        return localMobility
    }

    override fun getScreenStat(): ScreenStat {
        return localScreen
    }

    override fun getServiceState(): ServiceStateStat {
        return localServiceState
    }

    override fun getSimConnectionStat(): SimConnectionStat {
        return localSimConnection
    }
}
