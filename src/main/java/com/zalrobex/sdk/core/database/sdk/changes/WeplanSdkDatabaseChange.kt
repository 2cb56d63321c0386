/*
 * Maps a numbered schema version of the SDK database to one migration step and supplies the
 * helpers those steps share. createChange picks a concrete subclass for a version, and the caller
 * then runs its migrate. Most steps are of three kinds: creating a table for an entity class,
 * adding missing columns through FieldMigrationBase, or copying a table's rows into a fresh layout
 * through EntitySyncMigration. Every subclass works through the same ConnectionSource given to the
 * base class, and the field and copy steps also use the raw SQLiteDatabase for probes and ALTER
 * statements. Most steps tolerate being run on a database that already has their change.
 */
package com.zalrobex.sdk.core.database.sdk.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AccessTokenEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AccountInfoEntity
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
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ActionSource
import com.zalrobex.weplansdk.AccountInfoSender
import com.zalrobex.weplansdk.CallState2
import com.zalrobex.weplansdk.CallType2
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.DatableInfo
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.GlobalThroughputChange
import com.zalrobex.weplansdk.IndoorSnapshotChange
import com.zalrobex.weplansdk.LocationCellDatabaseChange
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.NetworkDevicesDatabaseChange
import com.zalrobex.weplansdk.PhoneCallDatabaseChange
import com.zalrobex.weplansdk.PingEntityMigration
import com.zalrobex.weplansdk.RangeDefaults
import com.zalrobex.weplansdk.RestrictionState
import com.zalrobex.weplansdk.RoamingState
import com.zalrobex.weplansdk.SdkInfo
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableInfo
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * Sealed base of every migration step. It holds the ORMLite connection that createTable,
 * getBaseDao and getTableName use, so a subclass only has to implement migrate from
 * DatabaseChange.
 */
sealed class WeplanSdkDatabaseChange(private val connectionSource: ConnectionSource): DatabaseChange {

    companion object {
        /**
         * Returns the step for exactly one target version; the context is passed on only for
         * versions 8, 51 and 56, and the raw database only to steps that probe or alter columns or
         * copy rows. For example, version 12 yields a ProviderRangeChange and version 3 yields a
         * NoOpChange.
         */
        fun createChange(context: Context, connectionSource: ConnectionSource, database: SQLiteDatabase, version: Int): WeplanSdkDatabaseChange {
            // Versions 3, 5, 20, 21, 26 and 28 map to NoOpChange, as does any version missing from
            // this list, such as 1 or anything above 73, so an unlisted version never throws here.
            return when(version) {
                2 -> BatteryStatusTableCreateChange(connectionSource)
                3 -> NoOpChange(connectionSource)
                4 -> SdkPreferenceTableCreateChange(connectionSource)
                5 -> NoOpChange(connectionSource)
                6 -> AccountInfoOptInChange(connectionSource, database)
                7 -> CellIdentityTableCreateChange(connectionSource)
                8 -> AccountInfoMigrationChange(context, connectionSource, database)
                9 -> WifiProviderIpRangeChange(connectionSource, database)
                10 -> PingTableCreateChange(connectionSource)
                11 -> CellDataFirstTimestampChange(connectionSource, database)
                12 -> ProviderRangeChange(connectionSource, database)
                13 -> ScanWifiSnapshotTableCreateChange(connectionSource)
                14 -> LocationGroupTableCreateChange(connectionSource)
                15 -> LocationGroupRecreateChange(connectionSource)
                16 -> GlobalThroughputTableCreateChange(connectionSource)
                17 -> BatteryStatusUpdateChange(connectionSource, database)
                18 -> PhoneCallTableCreateChange(connectionSource)
                19 -> ScanWifiSnapshotMobilityChange(connectionSource, database)
                20 -> NoOpChange(connectionSource)
                21 -> NoOpChange(connectionSource)
                22 -> LocationGroupMobilityChange(connectionSource, database)
                23 -> GlobalThroughputUpdateChange(connectionSource, database)
                24 -> PhoneCallMobilityChange(connectionSource, database)
                25 -> PingStateChange(connectionSource, database)
                26 -> NoOpChange(connectionSource)
                27 -> IndoorTableCreateChange(connectionSource)
                28 -> NoOpChange(connectionSource)
                29 -> NetworkDevicesTableCreateChange(connectionSource)
                30 -> CellDataDataRoamingChange(connectionSource, database)
                31 -> CellDataWifiDataChange(connectionSource, database)
                32 -> IndoorDataSimStatusChange(connectionSource, database)
                33 -> DataSimConnectionStatusChange(connectionSource, database)
                34 -> SdkVersionChange(connectionSource, database)
                35 -> CellDataCallStatusChange(connectionSource, database)
                36 -> LocationCellTableCreateChange(connectionSource)
                37 -> LocationCellSecondaryCellsChange(connectionSource, database)
                38 -> LocationCellConnectionChange(connectionSource, database)
                39 -> IndoorNeighbouringCellsChange(connectionSource, database)
                // Version 40 removes a table instead of adding one; see the stub CallEntity below.
                40 -> RemoveCallDeprecatedClasses(connectionSource)
                41 -> GlobalThroughputServiceStateChange(connectionSource, database)
                42 -> DataConnectivityChange(connectionSource, database)
                43 -> DeviceChange(connectionSource, database)
                44 -> CoverageChange(connectionSource, database)
                45 -> CellDataNrStateChange(connectionSource, database)
                46 -> ServiceStateChange(connectionSource, database)
                47 -> CellDataSecondaryCellChange(connectionSource, database)
                // Version 48 runs the same step as version 41. Because the column is added only
                // when missing, on a database that went through 41 this second run finds
                // service_state and changes nothing.
                48 -> GlobalThroughputServiceStateChange(connectionSource, database)
                49 -> IndoorDataConnectivityChange(connectionSource, database)
                50 -> VideoTableCreateChange(connectionSource)
                51 -> NormalizeSyncEntitiesChange(context, connectionSource, database)
                52 -> SubscriptionIdChange(connectionSource, database)
                53 -> CellDataCarrierAggregationChange(connectionSource, database)
                54 -> CellDataCellTimestampChange(connectionSource, database)
                55 -> ProcessInfoChange(connectionSource, database)
                56 -> NormalizeEntitiesChange(context, connectionSource, database)
                57 -> DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(connectionSource)
                58 -> CellDataAppUsageChange(connectionSource, database)
                59 -> CellDataIdleStateChange(connectionSource, database)
                60 -> WifiProviderPrivateIpChange(connectionSource, database)
                61 -> CellDataWifiCountersChange(connectionSource, database)
                62 -> CellDataDbmRangeChange(connectionSource, database)
                63 -> WebTableCreateChange(connectionSource)
                64 -> SecondaryCellListChange(connectionSource, database)
                65 -> PhoneCallCallTypeChange(connectionSource, database)
                66 -> CellDataCallTypeNoneChange(connectionSource, database)
                67 -> SpeedTestTableCreateChange(connectionSource)
                68 -> GlobalThroughputBytesHistogramChange(connectionSource, database)
                69 -> PhoneCallDurationChange(connectionSource, database)
                70 -> WebVideoOriginChange(connectionSource, database)
                71 -> SpeedWebVideoHostTestIdChange(connectionSource, database)
                72 -> CellDataWifiProviderAsnChange(connectionSource, database)
                73 -> MarketShareTableCreateChange(connectionSource)
                else -> NoOpChange(connectionSource)
            }
        }
    }

    /**
     * Creates the table mapped by the entity class when it does not exist yet. A failure is logged
     * and swallowed, so migrate carries on and later steps still run.
     */
    fun <T> createTable(clazz: Class<T>) {
        try {
            Logger.Log.tag("DATABASE").info("Creating table ${getTableName(clazz)}")
            // With createTableIfNotExists, calling this on a database that already has the table
            // does nothing and keeps its rows.
            TableUtils.createTableIfNotExists(connectionSource, clazz)
            Logger.Log.tag("DATABASE").info("Created table ${getTableName(clazz)}")
        } catch (sqlException: SQLException) {
            Logger.Log.tag("DATABASE").error(sqlException, "Can't create table ${getTableName(clazz)}")
        }
    }

    /**
     * Reports whether the entity's table has a column with this exact name. Any error, such as a
     * missing table, is swallowed and read as false.
     */
    fun <T> hasColumn(database: SQLiteDatabase, clazz: Class<T>, field: String): Boolean {
        var hasField = false
        var cursor: Cursor? = null
        try {
            // LIMIT 0 returns no rows but the cursor still carries the table's column names, so
            // the probe reads no data.
            cursor = database.rawQuery("SELECT * FROM `${getTableName(clazz)}` LIMIT 0", null)
            // getColumnIndex gives -1 for an unknown column name, so hasField stays false in that
            // case.
            cursor?.takeIf { it.getColumnIndex(field) != -1 }?.run {
                hasField = true
            }
        } catch (exception: Exception) {
        } finally {
            // The cursor is closed on every path, including when the query throws.
            cursor?.close()
        }
        return hasField
    }

    /**
     * Gives a DAO typed with Any as its id, which lets the migration code run raw SQL and batch
     * inserts without knowing each entity's id type.
     */
    fun <T> getBaseDao(clazz: Class<T>) : BaseDaoImpl<T, Any> {
        return createDao<BaseDaoImpl<T, Any>, T, Any>(clazz)
    }

    /**
     * The generic types are only asserted by an unchecked cast, so a caller that asks for the
     * wrong DaoType gets a ClassCastException where it uses the result, not here.
     */
    fun <DaoType : Dao<ClassType, IdType>, ClassType, IdType> createDao(clazz: Class<ClassType>): DaoType {
        return DaoManager.createDao(connectionSource, clazz) as DaoType
    }

    /**
     * Each call builds a TableInfo, only to read the name given in the entity annotation.
     */
    fun <T> getTableInfo(clazz: Class<T>): TableInfo<T, Any> {
        return TableInfo(connectionSource.databaseType, clazz)
    }

    /**
     * The name comes from the entity's annotation, so every helper here builds its SQL from the
     * same name that ORMLite uses for that class.
     */
    fun <T> getTableName(clazz: Class<T>): String {
        return getTableInfo(clazz).tableName
    }


    /**
     * Used for versions that need no schema work; migrate returns at once.
     */
    class NoOpChange(connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
        }
    }

    /**
     * Creates the battery status table; like the other table-creating steps, it leaves an existing
     * table untouched.
     */
    class BatteryStatusTableCreateChange(connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table BatteryStatus")
            createTable(BatteryStatusEntity::class.java)
        }

    }

    class SdkPreferenceTableCreateChange(connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table Preference")
            createTable(SdkPreferenceEntity::class.java)
        }

    }

    /**
     * Adds opt_in with a default of 1, so every account row present before this step reads as
     * opted in. readAccountInfo below turns that 1 into true.
     */
    class AccountInfoOptInChange(connectionSource: ConnectionSource, database: SQLiteDatabase): FieldMigrationBase(connectionSource, database) {

        override fun migrate() {
            addIntegerField(AccountInfoEntity::class.java, "opt_in", 1)
        }
    }

    class CellIdentityTableCreateChange(connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table CellIdentity2")
            createTable(CellIdentityEntity::class.java)
        }

    }

    /**
     * Moves the stored account out of the database before dropping it. connectionSource2 is kept
     * here because the base class's connection is private to it.
     */
    class AccountInfoMigrationChange(
        private val context: Context,
        private val connectionSource2: ConnectionSource,
        private val database: SQLiteDatabase): WeplanSdkDatabaseChange(connectionSource2) {

        /**
         * The read must come before the drops below; once the tables are gone the account data
         * cannot be recovered from the database.
         */
        override fun migrate() {
            var accountInfo: AccountInfoEntity? = readAccountInfo(database)

            // The account is forwarded only when both username and password are non-null;
            // otherwise nothing is sent but the tables are still dropped.
            accountInfo?.takeIf { it.username != null && it.password != null }
                ?.let {
                    // The send passes the fields read from the row in the order the builder's send
                    // takes them, with the two elvis fallbacks never used because of the null
                    // check above.
                    val accountInfoIntent = AccountInfoSender.Builder(context)
                    accountInfoIntent.send(it.username ?: "",
                        it.password ?: "",
                        it.creationDate,
                        it.weplanAccountId,
                        it.relationWeplanDeviceId,
                        it.relationLinePlanId,
                        it.isOptIn
                    )
                }

            // Both tables are dropped with ignoreErrors set to true, whether or not an account was
            // found or forwarded.
            TableUtils.dropTable<AccountInfoEntity, Any>(connectionSource2, AccountInfoEntity::class.java, true)
            TableUtils.dropTable<AccessTokenEntity, Any>(connectionSource2, AccessTokenEntity::class.java, true)

        }

        /**
         * Reads only the first row of account_info and turns it into an entity, or returns null
         * when there is no cursor or any read fails.
         */
        private fun readAccountInfo(database: SQLiteDatabase): AccountInfoEntity? {
            var cursor: Cursor? = null
            return try {
                // The table name is written out here rather than taken from AccountInfoEntity, so
                // the query reads whatever table is named account_info.
                cursor = database.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)
                // The return inside this block leaves readAccountInfo with the built entity;
                // logNoCursor only runs when rawQuery gave a null cursor.
                cursor?.run {
                    // On an empty table moveToFirst returns false and the getString call below
                    // throws, which the catch turns into a null result.
                    moveToFirst()
                    val username = getString(getColumnIndex("username"))
                    val password = getString(getColumnIndex("password"))
                    val creationDate: Long = getLong(getColumnIndex("creation_timestamp"))
                    val weplanAccountId: Int = getInt(getColumnIndex("id_weplan_account"))
                    val relationLinePlanId: Int = getInt(getColumnIndex("id_relation_line_plan"))
                    val relationWeplanDeviceId: Int = getInt(getColumnIndex("id_relation_weplan_device"))
                    // Only the value 1 counts as opted in; 0, any other number, or a NULL column
                    // read as 0 give false.
                    val optIn: Boolean = getInt(getColumnIndex("opt_in")) == 1

                    // The entity is filled through its own invoke and updateExtra calls rather
                    // than by setting fields one by one.
                    return AccountInfoEntity().apply {
                        invoke(username, password, WeplanDate(creationDate))
                        updateExtra(AccountExtraData(creationDate, weplanAccountId, relationLinePlanId, relationWeplanDeviceId, optIn))
                    }
                }
                logNoCursor()
            } catch (exception: Exception) {
                Logger.Log.error(exception, "Error trying to get current Account info from sdk database")
                // The error is logged and null is returned, so the caller skips the send and goes
                // on to drop the tables.
                null
            } finally {
                cursor?.close()
            }
        }

        /**
         * Logs the null-cursor case and returns null, the type readAccountInfo needs for its
         * result.
         */
        private fun logNoCursor(): AccountInfoEntity? {
            Logger.Log.info("No cursor available")
            return null
        }
    }

    /**
     * Adds nullable text columns for the wifi BSSID and for a provider IP range on three traffic
     * tables; the four calls are independent and each is skipped when its column exists.
     */
    class WifiProviderIpRangeChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            updateWifiBssid()
            updateCellDataIpRange()
            updateAppUsageIpRange()
            updateAppCellTrafficIpRange()
        }

        private fun updateWifiBssid() {
            addTextField(WifiProviderEntity::class.java, "wifi_bssid")
        }

        private fun updateAppCellTrafficIpRange() {
            addTextField(AppCellTrafficEntity::class.java, "provider_ip_range")
        }

        private fun updateAppUsageIpRange() {
            addTextField(AppUsageEntity::class.java, "provider_ip_range")
        }

        private fun updateCellDataIpRange() {
            addTextField(CellDataEntity::class.java, "provider_ip_range")
        }
    }

    /**
     * Creates the ping table when it is missing.
     */
    class PingTableCreateChange(connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table Ping")
            createTable(PingEntity::class.java)
        }
    }

    /**
     * Existing cell data rows get 0 for both new integer columns instead of NULL.
     */
    class CellDataFirstTimestampChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            setFirstTimestampDefault()
            setReconnectionDefault()
        }

        private fun setFirstTimestampDefault() {
            addIntegerField(CellDataEntity::class.java, "first_timestamp", 0)
        }

        private fun setReconnectionDefault() {
            addIntegerField(CellDataEntity::class.java, "reconnection", 0)
        }
    }

    /**
     * Adds range columns to four tables and empties the wifi provider table; connectionSource3 is
     * kept because the clear call needs the connection directly.
     */
    class ProviderRangeChange(private val connectionSource3: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource3, database) {
        override fun migrate() {
            clearWifiProviderRange()
            updateCellDataProvider()
            updateAppUsageProvider()
            updateAppCellTrafficProvider()
        }

        /**
         * The columns are added before the table is cleared, and clearTable deletes every row of
         * the wifi provider table whether or not the columns were already there. Its return value
         * is the row count that clearTable reports.
         */
        private fun clearWifiProviderRange(): Int {
            addTextField(WifiProviderEntity::class.java, "range_start")
            addTextField(WifiProviderEntity::class.java, "range_end")
            return TableUtils.clearTable(connectionSource3, WifiProviderEntity::class.java)
        }

        private fun updateCellDataProvider() {
            addTextField(CellDataEntity::class.java, "provider_range_start")
            addTextField(CellDataEntity::class.java, "provider_range_end")
        }

        private fun updateAppUsageProvider() {
            addTextField(AppUsageEntity::class.java, "provider_range_start")
            addTextField(AppUsageEntity::class.java, "provider_range_end")
        }

        private fun updateAppCellTrafficProvider() {
            addTextField(AppCellTrafficEntity::class.java, "provider_range_start")
            addTextField(AppCellTrafficEntity::class.java, "provider_range_end")
        }

    }

    class ScanWifiSnapshotTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table ScanWifiSnapshotEntity")
            createTable(ScanWifiSnapshotEntity::class.java)
        }
    }

    class LocationGroupTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table LocationGroupEntity")
            createTable(LocationGroupEntity::class.java)
        }
    }

    /**
     * Calls createTable again for the same entity as version 14. Since createTableIfNotExists is
     * used, a database that already has the table keeps it and its rows unchanged.
     */
    class LocationGroupRecreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Recreating table LocationGroupEntity. Should skip in updates")
            createTable(LocationGroupEntity::class.java)
        }
    }

    class GlobalThroughputTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table GlobalThroughputEntity")
            createTable(GlobalThroughputEntity::class.java)
        }
    }

    /**
     * Adds five nullable text columns to the battery status table; each one is added only when it
     * is missing.
     */
    class BatteryStatusUpdateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            updateCellCharging()
            updateDate()
        }

        private fun updateCellCharging() {
            addTextField(BatteryStatusEntity::class.java, "cell_charging")
            addTextField(BatteryStatusEntity::class.java, "cell_full")
            addTextField(BatteryStatusEntity::class.java, "cell_discharging")
            addTextField(BatteryStatusEntity::class.java, "cell_not_charging")
        }
        private fun updateDate() {
            addTextField(BatteryStatusEntity::class.java, "date")
        }
    }

    class PhoneCallTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table PhoneCallEntity")
            createTable(PhoneCallEntity::class.java)
        }
    }

    /**
     * Adds a mobility label column and a total_wifi count to scan snapshots, giving existing rows
     * a non-null value for both.
     */
    class ScanWifiSnapshotMobilityChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            setMobilityDefault()
            setTotalWifiDefault()
        }

        private fun setMobilityDefault() {
            // Existing scan rows get the label of ActivityType2.UNKNOWN.
            addTextField(ScanWifiSnapshotEntity::class.java, "mobility", ActivityType2.UNKNOWN.label)
        }

        /**
         * Existing scan rows get 0 for total_wifi.
         */
        private fun setTotalWifiDefault() {
            addIntegerField(ScanWifiSnapshotEntity::class.java, "total_wifi", 0)
        }
    }

    /**
     * Adds a nullable mobility text column to location group rows.
     */
    class LocationGroupMobilityChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            updateMobility()
        }

        private fun updateMobility() {
            Logger.Log.tag("DATABASE").info("Updating table LocationGroupEntity")
            addTextField(LocationGroupEntity::class.java, "mobility")
        }
    }

    /**
     * Each of the three helpers logs and then adds one nullable text column to the global
     * throughput table.
     */
    class GlobalThroughputUpdateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            updateSesionStats()
            updateMobility()
            updateForegroundPackageName()
        }

        private fun updateSesionStats() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "sesion_stats")
        }

        private fun updateMobility() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "mobility")
        }

        private fun updateForegroundPackageName() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "foreground_package_name")
        }
    }

    /**
     * None of these three columns gets a default, so existing phone call rows hold NULL in them.
     */
    class PhoneCallMobilityChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "offhook_time")
            addTextField(PhoneCallEntity::class.java, "mobility_start")
            addTextField(PhoneCallEntity::class.java, "mobility_end")
        }
    }

    /**
     * Adds two nullable integer columns and one nullable text column to ping rows.
     */
    class PingStateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PingEntity::class.java, "screen_state")
            addIntegerField(PingEntity::class.java, "call_state")
            addTextField(PingEntity::class.java, "mobility_status")
        }
    }

    /**
     * Creates the indoor table when it is missing.
     */
    class IndoorTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table IndoorStatEntity")
            createTable(IndoorEntity::class.java)
        }
    }

    /**
     * Creates the network devices table when it is missing.
     */
    class NetworkDevicesTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            Logger.Log.tag("DATABASE").info("Creating table NetworkDevicesStatEntity")
            createTable(NetworkDevicesEntity::class.java)
        }
    }

    /**
     * Existing cell data rows get the roamingType of RoamingState.Unknown as their data_roaming
     * value.
     */
    class CellDataDataRoamingChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_roaming", RoamingState.Unknown.roamingType)
        }

    }

    /**
     * Adds a nullable wifi_data text column to cell data rows.
     */
    class CellDataWifiDataChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_data")
        }

    }

    class IndoorDataSimStatusChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_sim_connection_status")
        }

    }

    /**
     * Adds a connection status column to ten tables; PhoneCallEntity gets
     * voice_sim_connection_status while the other nine get data_sim_connection_status.
     */
    class DataSimConnectionStatusChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(AppCellTrafficEntity::class.java, "data_sim_connection_status")
            addTextField(AppUsageEntity::class.java, "data_sim_connection_status")
            addTextField(BatteryStatusEntity::class.java, "data_sim_connection_status")
            addTextField(GlobalThroughputEntity::class.java, "data_sim_connection_status")
            addTextField(LocationGroupEntity::class.java, "data_sim_connection_status")
            addTextField(NetworkDevicesEntity::class.java, "data_sim_connection_status")
            addTextField(PhoneCallEntity::class.java, "voice_sim_connection_status")
            addTextField(PingEntity::class.java, "data_sim_connection_status")
            addTextField(ScanWifiSnapshotEntity::class.java, "data_sim_connection_status")
            addTextField(CellDataEntity::class.java, "data_sim_connection_status")
        }
    }

    /**
     * Gives eleven tables an integer sdk_version and a text sdk_version_name, filling rows that
     * existed before this step with the same fixed number and name.
     */
    class SdkVersionChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            // The integer default goes in unquoted, while the name passed to addTextField is
            // quoted into a string literal.
            addIntegerField(AppCellTrafficEntity::class.java, "sdk_version", 336)
            addTextField(AppCellTrafficEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(AppUsageEntity::class.java, "sdk_version", 336)
            addTextField(AppUsageEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(BatteryStatusEntity::class.java, "sdk_version", 336)
            addTextField(BatteryStatusEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(CellDataEntity::class.java, "sdk_version", 336)
            addTextField(CellDataEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(GlobalThroughputEntity::class.java, "sdk_version", 336)
            addTextField(GlobalThroughputEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(IndoorEntity::class.java, "sdk_version", 336)
            addTextField(IndoorEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(LocationGroupEntity::class.java, "sdk_version", 336)
            addTextField(LocationGroupEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(NetworkDevicesEntity::class.java, "sdk_version", 336)
            addTextField(NetworkDevicesEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(PhoneCallEntity::class.java, "sdk_version", 336)
            addTextField(PhoneCallEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(PingEntity::class.java, "sdk_version", 336)
            addTextField(PingEntity::class.java, "sdk_version_name", "3.3.5")
            addIntegerField(ScanWifiSnapshotEntity::class.java, "sdk_version", 336)
            addTextField(ScanWifiSnapshotEntity::class.java, "sdk_version_name", "3.3.5")
        }
    }

    /**
     * Existing cell data rows get the value of CallState2.Unknown in call_status.
     */
    class CellDataCallStatusChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "call_status", CallState2.Unknown.value)
        }
    }

    /**
     * Creates the location cell table when it is missing.
     */
    class LocationCellTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(LocationCellEntity::class.java)
        }
    }

    class LocationCellSecondaryCellsChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            // Existing location cell rows get the text [] as secondary_cells, an empty JSON-style
            // list, rather than NULL.
            addTextField(LocationCellEntity::class.java, "secondary_cells", "[]")
        }
    }

    /**
     * Adds a nullable integer connection column and a nullable wifi text column to location cell
     * rows.
     */
    class LocationCellConnectionChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(LocationCellEntity::class.java, "connection")
            addTextField(LocationCellEntity::class.java, "wifi")
        }
    }

    class IndoorNeighbouringCellsChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(IndoorEntity::class.java, "neighbouring_cells", "[]")
        }
    }

    /**
     * Drops the table named call if it exists. The connection is kept in a private field because
     * the base class's one is private to it.
     */
    class RemoveCallDeprecatedClasses(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // With ignoreErrors set to true, a missing table does not make this step fail.
            TableUtils.dropTable<CallEntity, Any>(connectionSource, CallEntity::class.java, true)
        }

        /**
         * Stub entity that exists only so that ORMLite can resolve the table name call; its one
         * field comes from BaseEntity.
         */
        @DatabaseTable(tableName = "call")
        class CallEntity : BaseEntity()
    }

    /**
     * Used for both version 41 and version 48; the second run finds the column and adds nothing.
     */
    class GlobalThroughputServiceStateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "service_state")
        }
    }

    /**
     * Adds a nullable data_connectivity text column to three tables.
     */
    class DataConnectivityChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "data_connectivity")
            addTextField(GlobalThroughputEntity::class.java, "data_connectivity")
            addTextField(PingEntity::class.java, "data_connectivity")
        }
    }

    /**
     * Adds a nullable device text column to four tables.
     */
    class DeviceChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "device")
            addTextField(GlobalThroughputEntity::class.java, "device")
            addTextField(PingEntity::class.java, "device")
            addTextField(PhoneCallEntity::class.java, "device")
        }
    }

    /**
     * All four new columns default to the generation value of CoverageType.COVERAGE_UNKNOWN.
     */
    class CoverageChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            // Inside run, this is COVERAGE_UNKNOWN, so each call below reads the same generation
            // value.
            CoverageType.COVERAGE_UNKNOWN.run {
                addIntegerField(GlobalThroughputEntity::class.java, "coverage", this.generation)
                addIntegerField(IndoorEntity::class.java, "coverage", this.generation)
                addIntegerField(PhoneCallEntity::class.java, "coverage_start", this.generation)
                addIntegerField(PhoneCallEntity::class.java, "coverage_end", this.generation)
            }
        }
    }

    /**
     * Existing cell data rows get the code of RestrictionState.None in nr_state.
     */
    class CellDataNrStateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "nr_state", RestrictionState.None.code)
        }
    }

    /**
     * Adds a nullable service_state text column to ping and indoor rows.
     */
    class ServiceStateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(PingEntity::class.java, "service_state")
            addTextField(IndoorEntity::class.java, "service_state")
        }
    }

    /**
     * Adds a nullable integer type and a nullable text signal strength for a secondary cell to
     * cell data rows.
     */
    class CellDataSecondaryCellChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "secondary_cell_type")
            addTextField(CellDataEntity::class.java, "secondary_cell_signal_strength")
        }
    }

    /**
     * Adds nullable data_connectivity and device text columns to indoor rows.
     */
    class IndoorDataConnectivityChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_connectivity")
            addTextField(IndoorEntity::class.java, "device")
        }
    }

    /**
     * Creates the video table when it is missing.
     */
    class VideoTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(VideoEntity::class.java)
        }
    }

    /**
     * Adds a nullable subscription id text column to thirteen tables; the scan wifi snapshot table
     * gets it under the name subscriptionId instead of subscription_id.
     */
    class SubscriptionIdChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "subscription_id")
            addTextField(LocationCellEntity::class.java, "subscription_id")
            addTextField(PhoneCallEntity::class.java, "subscription_id")
            addTextField(PingEntity::class.java, "subscription_id")
            addTextField(VideoEntity::class.java, "subscription_id")
            addTextField(AppCellTrafficEntity::class.java, "subscription_id")
            addTextField(AppUsageEntity::class.java, "subscription_id")
            addTextField(BatteryStatusEntity::class.java, "subscription_id")
            addTextField(CellDataEntity::class.java, "subscription_id")
            addTextField(IndoorEntity::class.java, "subscription_id")
            addTextField(LocationGroupEntity::class.java, "subscription_id")
            addTextField(NetworkDevicesEntity::class.java, "subscription_id")
            addTextField(ScanWifiSnapshotEntity::class.java, "subscriptionId")
        }

    }

    /**
     * Rebuilds four tables with their EntitySyncMigration normalizers. Only migrate is inherited
     * use; the add-field helpers of FieldMigrationBase are not called here.
     */
    class NormalizeSyncEntitiesChange(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase): FieldMigrationBase(connectionSource, database) {

        /**
         * A new list of normalizers is built on each call; each one copies the rows of its own
         * table.
         */
        private fun createNormalizers(connectionSource: ConnectionSource, database: SQLiteDatabase): List<EntitySyncMigration<*, *, *>> {
            return listOf(
                LocationCellDatabaseChange(connectionSource, database),
                PingEntityMigration(connectionSource, database),
                GlobalThroughputChange(connectionSource, database),
                PhoneCallDatabaseChange(connectionSource, database)
            )
        }

        override fun migrate() {
            // Called once, before any normalizer runs.
            WeplanDateUtils.init(context)

            // The normalizers run in list order, each on its own table.
            createNormalizers(connectionSource, database)
                .forEach {
                    // Each normalizer is wrapped on its own, so a failure is logged with its
                    // entity class and the remaining ones still run.
                    try {
                        it.migrate()
                    } catch (exception: java.lang.Exception) {
                        Logger.Log.error(exception, "Error normalizing ${it.entityClass}")
                    }
                }
        }

    }

    /**
     * Adds a nullable process_info text column to four tables.
     */
    class ProcessInfoChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "process_info")
            addTextField(LocationCellEntity::class.java, "process_info")
            addTextField(PingEntity::class.java, "process_info")
            addTextField(VideoEntity::class.java, "process_info")
        }
    }

    /**
     * carrier_aggregation has no default, so existing rows hold NULL; channel defaults to -1 and
     * duplex_mode to the value of DuplexMode.Unknown.
     */
    class CellDataCarrierAggregationChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "carrier_aggregation")
            addIntegerField(CellDataEntity::class.java, "channel", -1)
            addIntegerField(CellDataEntity::class.java, "duplex_mode", DuplexMode.Unknown.value)
        }
    }

    /**
     * Adds a nullable integer cell_timestamp column to cell data rows.
     */
    class CellDataCellTimestampChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "cell_timestamp")
        }
    }

    /**
     * Same flow as NormalizeSyncEntitiesChange, applied to the indoor and network devices tables.
     */
    class NormalizeEntitiesChange(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {

        /**
         * Two normalizers, each rebuilding one table; the list is built again on each call.
         */
        private fun createNormalizers(connectionSource: ConnectionSource, database: SQLiteDatabase): List<EntitySyncMigration<*, *, *>> {
            return listOf(
                IndoorSnapshotChange(connectionSource, database),
                NetworkDevicesDatabaseChange(connectionSource, database)
            )
        }

        /**
         * WeplanDateUtils is set up first, then each normalizer runs and has its own errors logged
         * and skipped.
         */
        override fun migrate() {
            WeplanDateUtils.init(context)

            createNormalizers(connectionSource, database)
                .forEach {
                    try {
                        it.migrate()
                    } catch (exception: java.lang.Exception) {
                        Logger.Log.error(exception, "Error normalizing ${it.entityClass}")
                    }
                }
        }

    }

    /**
     * Shared parent for the stub table classes used to drop tables; it gives each stub the one
     * annotated field that ORMLite needs to build table info for the class.
     */
    abstract class BaseEntity {
        @DatabaseField(allowGeneratedIdInsert = true, generatedId = true, columnName = "_id")
        private var id: Int = 0
    }

    /**
     * Drops five tables that no longer have an entity in the model. Each drop sits in its own try
     * block, so a failure on one does not stop the others.
     */
    class DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // Any error is swallowed without logging, beyond the ignoreErrors flag already passed
            // to dropTable.
            try {
                TableUtils.dropTable<ScreenUsageEntity, Any>(connectionSource, ScreenUsageEntity::class.java, true)
            } catch (exception: Exception) {
            }
            try {
                TableUtils.dropTable<MobilitySnapshotEntity, Any>(connectionSource, MobilitySnapshotEntity::class.java, true)
            } catch (exception: Exception) {
            }
            try {
                TableUtils.dropTable<AppThroughputEntity, Any>(connectionSource, AppThroughputEntity::class.java, true)
            } catch (exception: Exception) {
            }
            try {
                TableUtils.dropTable<ActiveSnapshotEntity, Any>(connectionSource, ActiveSnapshotEntity::class.java, true)
            } catch (exception: Exception) {
            }
            try {
                TableUtils.dropTable<SdkLogInfoEntity, Any>(connectionSource, SdkLogInfoEntity::class.java, true)
            } catch (exception: Exception) {
            }
        }

        /**
         * These five stubs carry only the table names to drop and the inherited _id field.
         */
        @DatabaseTable(tableName = "screen_usage")
        class ScreenUsageEntity : BaseEntity()

        @DatabaseTable(tableName = "mobility")
        class MobilitySnapshotEntity : BaseEntity()

        @DatabaseTable(tableName = "app_throughput")
        class AppThroughputEntity : BaseEntity()

        @DatabaseTable(tableName = "active_snapshot")
        class ActiveSnapshotEntity : BaseEntity()

        @DatabaseTable(tableName = "log_info")
        class SdkLogInfoEntity : BaseEntity()
    }

    /**
     * Adds two nullable integer columns for foreground duration and launches to cell data rows.
     */
    class CellDataAppUsageChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "app_foreground_duration")
            addIntegerField(CellDataEntity::class.java, "app_launches")
        }
    }

    /**
     * Existing cell data rows get 0 for both idle state columns.
     */
    class CellDataIdleStateChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "idle_state_light", 0)
            addIntegerField(CellDataEntity::class.java, "idle_state_deep", 0)
        }
    }

    /**
     * Adds a nullable private_ip text column to wifi provider rows.
     */
    class WifiProviderPrivateIpChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(WifiProviderEntity::class.java, "private_ip")
        }
    }

    /**
     * wifi_key stays NULL for existing rows, while the four wifi counters start at 0.
     */
    class CellDataWifiCountersChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_key")
            addIntegerField(CellDataEntity::class.java, "wifi_tx_bad", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_retries", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_success", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_rx_success", 0)
        }
    }

    /**
     * Only the two cell dBm range bounds get defaults; the four wifi columns hold NULL for rows
     * that existed before this step.
     */
    class CellDataDbmRangeChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            // fullRange is read as an IntRange, so start is its first value and last its inclusive
            // last value.
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_start", RangeDefaults.fullRange.start)
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_end", RangeDefaults.fullRange.last)
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_start")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_end")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi")
            addIntegerField(CellDataEntity::class.java, "wifi_frequency")
        }
    }

    /**
     * Creates the web table when it is missing.
     */
    class WebTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(WebEntity::class.java)
        }
    }

    /**
     * Cell data gets a list column plus an integer flag, while six other tables get only a
     * secondary_cell_list text column; none of them has a default.
     */
    class SecondaryCellListChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "secondary_cell_data_list")
            addIntegerField(CellDataEntity::class.java, "has_secondary_cell_data_list")
            addTextField(GlobalThroughputEntity::class.java, "secondary_cell_list")
            addTextField(IndoorEntity::class.java, "secondary_cell_list")
            addTextField(LocationCellEntity::class.java, "secondary_cell_list")
            addTextField(PingEntity::class.java, "secondary_cell_list")
            addTextField(VideoEntity::class.java, "secondary_cell_list")
            addTextField(WebEntity::class.java, "secondary_cell_list")
        }
    }

    /**
     * Existing phone call rows get the code of CallType2.Call in call_type.
     */
    class PhoneCallCallTypeChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "call_type", CallType2.Call.code)
        }
    }

    /**
     * Existing cell data rows get the code of CallType2.None in call_type.
     */
    class CellDataCallTypeNoneChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "call_type", CallType2.None.code)
        }
    }

    /**
     * Creates the speed test table when it is missing.
     */
    class SpeedTestTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(SpeedTestEntity::class.java)
        }
    }

    /**
     * Creates the market share table when it is missing.
     */
    class MarketShareTableCreateChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(MarketShareEntity::class.java)
        }
    }

    /**
     * Existing throughput rows get the text [] as bytes_histogram instead of NULL.
     */
    class GlobalThroughputBytesHistogramChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "bytes_histogram", "[]")
        }
    }

    /**
     * Both integer columns start at 0 for existing rows, while wifi_start and wifi_end stay NULL.
     */
    class PhoneCallDurationChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "duration_5g", 0)
            addIntegerField(PhoneCallEntity::class.java, "average_dbm_nr", 0)
            addTextField(PhoneCallEntity::class.java, "wifi_start")
            addTextField(PhoneCallEntity::class.java, "wifi_end")
        }
    }

    /**
     * Existing web and video rows get the code of ActionSource.Unknown as origin.
     */
    class WebVideoOriginChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addIntegerField(WebEntity::class.java, "origin", ActionSource.Unknown.code)
            addIntegerField(VideoEntity::class.java, "origin", ActionSource.Unknown.code)
        }
    }

    /**
     * The default is quoted like any text default, so existing rows hold an empty string rather
     * than NULL.
     */
    class SpeedWebVideoHostTestIdChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(SpeedTestEntity::class.java, "hostTestId", "")
            addTextField(WebEntity::class.java, "hostTestId", "")
            addTextField(VideoEntity::class.java, "hostTestId", "")
        }
    }

    /**
     * Existing cell data and wifi provider rows get an empty string for their new ASN column
     * instead of NULL.
     */
    class CellDataWifiProviderAsnChange(connectionSource: ConnectionSource, database: SQLiteDatabase) : FieldMigrationBase(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifiProviderAsn", "")
            addTextField(WifiProviderEntity::class.java, "asn", "")
        }
    }

    /**
     * Rebuilds one table by moving it aside, creating it again from the entity class, and copying
     * each readable old row into a new entity. A subclass supplies the entity factory and readRow;
     * migrate is final, so the rename, create, copy and drop run in that order for every subclass.
     */
    abstract class EntitySyncMigration<MODEL: DatableInfo, SYNC: SdkInfo, ENTITY: SyncableEntity<in SYNC>>(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
        private val createEntityInstance: () -> ENTITY): WeplanSdkDatabaseChange(connectionSource) {

        /**
         * A throwaway entity is made once only to learn its runtime class, which drives every
         * table name and DAO lookup below.
         */
        val entityClass: Class<ENTITY> = createEntityInstance().javaClass

        /**
         * For example, a table named ping is moved aside as ping_old.
         */
        private fun <T> getOldTableName(clazz: Class<T>): String = "${getTableName(clazz)}_old"

        /**
         * A query or cursor error is logged and ends the read early, while a row that readRow
         * cannot convert is logged and skipped. Rows gathered before an early end are still
         * returned, so a failure here causes data loss rather than an exception.
         */
        private fun readOldRows(oldTableName: String = getOldTableName(entityClass)): List<SYNC> {
            // Rows are collected in cursor order; a row that readRow maps to null is left out.
            val items = arrayListOf<SYNC>()
            var cursor: Cursor? = null
            try {
                // Reads every column of every row, so readRow can look columns up by name as the
                // old layout had them.
                cursor =
                        database.rawQuery("SELECT * FROM `$oldTableName`", null)
                // A null cursor, or a table with no rows, gives an empty list.
                cursor?.let {
                    // The loop only starts when moveToFirst finds a row, and ends after the last
                    // row or when moveToNext fails.
                    if (it.moveToFirst()) {
                        do {
                            // The try sits inside the loop, so one bad row is logged and the next
                            // is still read.
                            try {
                                it.readRow()
                                    ?.also {
                                        items.add(it)
                                    }
                            } catch (exception: Exception) {
                                Logger.Log.tag("DATABASE").error(exception, "Error reading row from $oldTableName")
                            }
                        } while (!it.isLast && it.moveToNext())
                    }
                }
            } catch (exception: Exception) {
                Logger.Log.tag("DATABASE").error(exception, "Error getting old LocationCell data")
            } finally {
                cursor?.close()
            }
            // The list is returned even after an early error, holding whatever was read up to that
            // point.
            return items
        }

        /**
         * Maps the row the cursor currently points at into a SYNC model. It must not move the
         * cursor, since readOldRows does the stepping; returning null drops the row.
         */
        abstract fun Cursor.readRow(): SYNC?

        final override fun migrate() {
            // The only entry point; it always goes through renameAndMigrate on the database given
            // to the constructor.
            renameAndMigrate(database)
        }

        /**
         * If the rename fails, the table keeps its name, createTable then leaves it as it is, the
         * read of the _old table fails and yields no rows, and the drop fails and is logged, so
         * the table ends up unchanged.
         */
        private fun renameAndMigrate(database: SQLiteDatabase) {
            val newTableName = getTableName(entityClass)
            val oldTableName = getOldTableName(entityClass)
            try {
                // Renaming first keeps the old rows available while a table with the same name is
                // created in the new layout.
                database.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (exception: Exception) {
                Logger.Log.tag("DATABASE").error(exception, "Error renaming Table $newTableName to $oldTableName")
            }

            Logger.Log.tag("DATABASE").info("Create new $newTableName")
            // createTable uses createTableIfNotExists, so this only builds a fresh table when the
            // rename above succeeded.
            createTable(entityClass)

            // The DAO is fetched after the new table exists, so it writes to the new layout.
            val dao = getBaseDao(entityClass)

            // The inserts and the drop of the old table run inside one callBatchTasks call, so
            // ORMLite handles them as one batch.
            dao.callBatchTasks(Callable<Any?> {
                // readOldRows runs once, inside the batch, and each of its models is turned into
                // one new entity.
                readOldRows().forEach {
                    try {
                        // A fresh entity is created for every row through the same factory used
                        // for entityClass.
                        createEntityInstance().apply {
                            // SDK info goes in first, then common info keyed by the row's
                            // subscription id, then the entity's own data, and only then is the
                            // entity written.
                            this.setSdkInfo(it.getSdkVersion(), it.getSdkVersionName())
                            this.setCommonInfo(it.getSubscriptionId(), it)
                            this.setCustomData(it)
                            dao.createOrUpdate(this)
                        }
                    } catch (exception: Exception) {
                        Logger.Log.tag("DATABASE").error(exception, "Error inserting element in $newTableName")
                    }
                }
                // The drop runs after every row has been tried, including rows that failed to
                // insert; those rows are only logged and are not kept elsewhere.
                try {
                    database.execSQL("DROP TABLE $oldTableName")
                } catch (exception: Exception) {
                    Logger.Log.tag("DATABASE").error(exception, "Error dropping $oldTableName")
                }
            })
        }

    }

    /**
     * Shared base for steps that add columns. Each add first probes the table, so every step built
     * on it can run again on a database that already has its columns.
     */
    abstract class FieldMigrationBase(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Turns a ready SQL literal into a DEFAULT clause, or an empty string when there is none.
         */
        private fun defaultClause(default: String?): String {
            // For example, 0 gives DEFAULT 0 and '[]' gives DEFAULT '[]'; the caller is
            // responsible for any quoting.
            return default?.let { "DEFAULT $it" } ?: ""
        }

        /**
         * Integer defaults are written unquoted, so a default of -1 becomes DEFAULT -1 and
         * existing rows read -1 in the new column.
         */
        fun <T> addIntegerField(clazz: Class<T>, field: String, default: Int? = null) {
            // Without a default no DEFAULT clause is written, and SQLite then fills the column
            // with NULL for every existing row.
            addFieldIfMissing(clazz, field, "INTEGER", default?.toString())
        }

        /**
         * Adds a TEXT column through the same missing-column check as the integer variant.
         */
        fun <T> addTextField(clazz: Class<T>, field: String, default: String? = null) {
            // A default is wrapped in single quotes so that it becomes an SQL string literal.
            // Example: "[]" becomes DEFAULT '[]'. A null default gives no DEFAULT clause.
            addFieldIfMissing(clazz, field, "TEXT", default?.let { "'$it'" })
        }

        /**
         * Adds one column of the given SQL type only when hasColumn cannot find it, so running it
         * twice adds the column once.
         */
        private fun <T> addFieldIfMissing(clazz: Class<T>, field: String, type: String, default: String?) {
            // Because hasColumn treats any probe error as a missing column, a missing table leads
            // to the ALTER statement being tried anyway and failing there.
            if (!hasColumn(database, clazz, field)) {
                Logger.Log.tag("DATABASE")
                    .info("Adding field '$field' of type $type to table ${getTableName(clazz)} with default value of $default")
                // In SQLite, ADD COLUMN with a DEFAULT gives every row already in the table that
                // value, which is how the defaults in these steps reach old rows.
                getBaseDao(clazz).executeRawNoArgs("ALTER TABLE ${getTableName(clazz)} ADD COLUMN $field $type ${defaultClause(default)}")
            }
        }
    }

}
