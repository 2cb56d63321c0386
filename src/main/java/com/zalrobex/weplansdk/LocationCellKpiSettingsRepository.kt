package com.zalrobex.weplansdk

/**
 * Settings of the location-cell KPI (location freshness and accuracy limits, geohash level, cell
 * ban time), as the location-cell repository names them.
 */
typealias LocationCellSettings = ConfigSettings

/**
 * Reads and writes the location-cell KPI settings.
 */
typealias CellSettingsRepository = Repository<LocationCellSettings>

/**
 * Holds the location-cell KPI settings and says whether a snapshot's cell may be stored again:
 * a cell seen at a place stays banned for the settings' cell ban time.
 */
interface LocationCellKpiSettingsRepository : CellSettingsRepository {
    fun isBanExpired(sdkSubscription: SimConnectionInfo, snapshot: CellInfoSnapshot, settings: ConfigSettings): Boolean
}

/**
 * The settings side of the location-cell KPI source (DefaultConfigSource).
 */
typealias SourceBase = LocationCellKpiSettingsRepository
