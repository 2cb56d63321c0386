/*
 * Creates and drops the SDK's ORMLite tables over a given ConnectionSource. createAllTables always
 * creates four tables (preferences, config, cell identity, wifi provider) and creates the other
 * sixteen only when sqlDataEnabled is true, while dropAllTables removes all twenty regardless.
 * Creation uses createTableIfNotExists, so a later call with sqlDataEnabled true adds the sixteen
 * missing tables to a database first built with false and leaves existing tables untouched.
 * Creation errors reach the caller, whereas drop errors are swallowed table by table.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppCellTrafficEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.BatteryStatusEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.MarketShareEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.NetworkDevicesEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * Holds no state; both functions act only on the ConnectionSource passed in, so the caller owns
 * opening and closing it.
 */
object DatabaseTables {

    /**
     * Drops all twenty entity tables whatever sqlDataEnabled was when they were created. Each
     * drop has its own try, so one failure does not stop the rest, and any exception is discarded.
     */
    fun dropAllTables(connectionSource: ConnectionSource) {

        // The final true is ORMLite's ignoreErrors flag, so dropping a table that was never
        // created, such as a data table when sqlDataEnabled was false, does not fail here; the
        // catch covers anything that still escapes.
        try {
            TableUtils.dropTable<AppCellTrafficEntity, Int>(connectionSource, AppCellTrafficEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<AppUsageEntity, Int>(connectionSource, AppUsageEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<BatteryStatusEntity, Int>(connectionSource, BatteryStatusEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<CellDataEntity, Int>(connectionSource, CellDataEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            // This table and the three dropped in the next blocks (preferences, config, wifi
            // provider) are the ones createAllTables builds in every case, so dropping them also
            // discards stored preferences and config rows.
            TableUtils.dropTable<CellIdentityEntity, Int>(connectionSource, CellIdentityEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<SdkPreferenceEntity, Int>(connectionSource, SdkPreferenceEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<SdkConfigEntity, Int>(connectionSource, SdkConfigEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<WifiProviderEntity, Int>(connectionSource, WifiProviderEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            // Every table from here to the end exists only if createAllTables ran with
            // sqlDataEnabled true, as do the four dropped before cell identity.
            TableUtils.dropTable<PingEntity, Int>(connectionSource, PingEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<GlobalThroughputEntity, Int>(connectionSource, GlobalThroughputEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<PhoneCallEntity, Int>(connectionSource, PhoneCallEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<IndoorEntity, Int>(connectionSource, IndoorEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<NetworkDevicesEntity, Int>(connectionSource, NetworkDevicesEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<LocationCellEntity, Int>(connectionSource, LocationCellEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<VideoEntity, Int>(connectionSource, VideoEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<WebEntity, Int>(connectionSource, WebEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<SpeedTestEntity, Int>(connectionSource, SpeedTestEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<ScanWifiSnapshotEntity, Int>(connectionSource, ScanWifiSnapshotEntity::class.java, true)
        } catch (exception: Exception) {

        }
        try {
            TableUtils.dropTable<MarketShareEntity, Int>(connectionSource, MarketShareEntity::class.java, true)
        } catch (exception: Exception) {

        }

        try {
            // A new entity needs a drop block here as well as a create call below, so that both
            // lists keep covering the same tables.
            TableUtils.dropTable<LocationGroupEntity, Int>(connectionSource, LocationGroupEntity::class.java, true)
        } catch (exception: Exception) {

        }
    }

    /**
     * Creates the four core tables first and then the sixteen data tables if sqlDataEnabled is
     * true. Nothing is caught, so an exception from one createTableIfNotExists leaves the later
     * tables uncreated and reaches the caller. Calling again is possible because tables that
     * already exist are skipped.
     */
    fun createAllTables(connectionSource: ConnectionSource, sqlDataEnabled: Boolean) {
        Logger.tag("DATABASE").info("onCreate Database SDK")
        TableUtils.createTableIfNotExists<SdkPreferenceEntity>(connectionSource, SdkPreferenceEntity::class.java)
        TableUtils.createTableIfNotExists<SdkConfigEntity>(connectionSource, SdkConfigEntity::class.java)
        TableUtils.createTableIfNotExists<CellIdentityEntity>(connectionSource, CellIdentityEntity::class.java)
        TableUtils.createTableIfNotExists<WifiProviderEntity>(connectionSource, WifiProviderEntity::class.java)

        // With false, only four tables exist afterwards; a dropAllTables call then still issues
        // twenty drops, sixteen of them against missing tables.
        if (sqlDataEnabled) {
            TableUtils.createTableIfNotExists<AppCellTrafficEntity>(connectionSource, AppCellTrafficEntity::class.java)
            TableUtils.createTableIfNotExists<AppUsageEntity>(connectionSource, AppUsageEntity::class.java)
            TableUtils.createTableIfNotExists<BatteryStatusEntity>(connectionSource, BatteryStatusEntity::class.java)
            TableUtils.createTableIfNotExists<CellDataEntity>(connectionSource, CellDataEntity::class.java)
            TableUtils.createTableIfNotExists<PingEntity>(connectionSource, PingEntity::class.java)
            TableUtils.createTableIfNotExists<GlobalThroughputEntity>(connectionSource, GlobalThroughputEntity::class.java)
            TableUtils.createTableIfNotExists<PhoneCallEntity>(connectionSource, PhoneCallEntity::class.java)
            TableUtils.createTableIfNotExists<IndoorEntity>(connectionSource, IndoorEntity::class.java)
            TableUtils.createTableIfNotExists<NetworkDevicesEntity>(connectionSource, NetworkDevicesEntity::class.java)
            TableUtils.createTableIfNotExists<LocationCellEntity>(connectionSource, LocationCellEntity::class.java)
            TableUtils.createTableIfNotExists<VideoEntity>(connectionSource, VideoEntity::class.java)
            TableUtils.createTableIfNotExists<WebEntity>(connectionSource, WebEntity::class.java)
            TableUtils.createTableIfNotExists<SpeedTestEntity>(connectionSource, SpeedTestEntity::class.java)
            TableUtils.createTableIfNotExists<ScanWifiSnapshotEntity>(connectionSource, ScanWifiSnapshotEntity::class.java)
            TableUtils.createTableIfNotExists<MarketShareEntity>(connectionSource, MarketShareEntity::class.java)
            TableUtils.createTableIfNotExists<LocationGroupEntity>(connectionSource, LocationGroupEntity::class.java)
        } else {
            // Unlike the opening message, this one is not sent through Logger.tag("DATABASE").
            Logger.info("Sqlite data Tables NOT enabled because database is not enabled")
        }
    }
}
