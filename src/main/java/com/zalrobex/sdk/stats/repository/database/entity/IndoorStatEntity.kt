/*
 * Persists one indoor-context record through ORMLite and returns it as an IndoorStat. After the
 * base init, bind copies connection, coverage, screen, mobility, location, Wi-Fi and cell
 * availability and ringer mode into the annotated columns, and each getter reads its column back
 * unchanged. Until bind runs, a new entity holds the unknown or false defaults set in the field
 * initializers.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.RingerModeStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.j256.ormlite.field.DatabaseField

internal class IndoorStatEntity: BaseEntity<IndoorStat>(), IndoorStat {

    /**
     * Column names for the eight stored values; location is the only nullable one.
     */
    internal object Field {
        const val CONNECTION = "connection"
        const val COVERAGE = "coverage"
        const val LOCATION = "location"
        const val CELL_AVAILABLE = "cell_available"
        const val WIFI_AVAILABLE = "wifi_available"
        const val SCREEN_STATUS = "screen"
        const val MOBILITY_STATUS = "mobility"
        const val RINGER_MODE = "ringer_mode"
    }

    /**
     * Nullable: a record with no location keeps null here and getLocationStat returns null.
     */
    @DatabaseField(columnName = Field.LOCATION)
    var localLocation: LocationStat? = null

    /**
     * Both availability flags default to false, so an entity that was never bound reports neither
     * data path as available.
     */
    @DatabaseField(columnName = Field.CELL_AVAILABLE)
    var localCellAvailable: Boolean = false

    @DatabaseField(columnName = Field.WIFI_AVAILABLE)
    var localWifiAvailable: Boolean = false

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.SCREEN_STATUS)
    var localScreenStat: ScreenStat = ScreenStat.Unknown

    @DatabaseField(columnName = Field.MOBILITY_STATUS)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = Field.RINGER_MODE)
    var localRingerMode: RingerModeStat = RingerModeStat.Unknown

    /**
     * The base class's init(data.date) runs first; the field copies after it do not depend on one
     * another's order.
     */
    override fun bind(data: IndoorStat) {
        init(data.date)

        this.localConnection = data.connection
        this.localCoverage = data.coverage
        this.localScreenStat = data.screenStat
        this.localMobility = data.mobility
        this.localLocation = data.locationStat
        // The source's isWifiDataAvailable fills WIFI_AVAILABLE and isCellDataAvailable fills
        // CELL_AVAILABLE.
        this.localWifiAvailable = data.isWifiDataAvailable
        this.localCellAvailable = data.isCellDataAvailable
        this.localRingerMode = data.ringerModeStat
    }


    override fun getConnection(): ConnectionStat {
        return localConnection
    }

    override fun getCoverage(): CoverageStat {
        return localCoverage
    }

    override fun getLocationStat(): LocationStat? {
        return localLocation
    }

    override fun getMobility(): MobilityStat {
        return localMobility
    }

    override fun getRingerModeStat(): RingerModeStat {
        return localRingerMode
    }

    override fun getScreenStat(): ScreenStat {
        return localScreenStat
    }

    override fun isCellDataAvailable(): Boolean {
        return localCellAvailable
    }

    override fun isWifiDataAvailable(): Boolean {
        return localWifiAvailable
    }
}
