/*
 * Reads rows of a ping table through a cursor and turns each into a SubscriptionCoverageSource,
 * used here under the alias PingEntityImpl, for the base EntitySyncMigration, which is also given
 * a factory for new PingEntity instances. Each column is read once into a local before the object
 * is built, so the returned object only hands back those captured values. A few fields have no
 * column and are fixed constants.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.j256.ormlite.support.ConnectionSource
import com.zalrobex.weplansdk.CellNeighbourhood as CellEnvironment
import com.zalrobex.weplansdk.SubscriptionCoverageSource as PingEntityImpl

internal class PingEntityMigration(connectionSource: ConnectionSource, database: SQLiteDatabase): WeplanSdkDatabaseChange.EntitySyncMigration<PingSnapshot, PingEntityImpl, PingEntity>(connectionSource, database, { PingEntity() }) {

    override fun Cursor.readRow(): PingEntityImpl {
        val sdkVersionCode = readIntValue("sdk_version")
        val versionName = readRequiredStringValue("sdk_version_name")
        val connectionType = readServiceStateOrUnknown("connection")
        val mobilityStatus = readThermalLevelOrUnknown("mobility_status")
        val timestamp = readWeplanDate("timestamp", "timezone")
        val networkCoverage = readCellCoverage("network", "coverage")
        val wifiInfo = readConnectionModeOrNull("wifi_info")
        val dataSimConnectionStatus = readWifiBandOrDefault("data_sim_connection_status")
        val connectivity = readPriorityOrDefault("data_connectivity")
        val device = readScreenStateOrDefault("device")
        val serviceStateInfo = readSimSlotOrDefault("service_state")
        val cellData = readEnumOrDefault("cell_data")
        val screen = readBandwidthOrUnknown("screen_state")
        val callState = readStatusOrUnknown("call_state")
        // The ping column is required: if the read yields null, the !! throws a
        // NullPointerException and the row is not turned into an object.
        val ping = readLocationOrNull("ping_info")!!

        // Most getters return captured locals, but cellEnvironment and location are derived from
        // cellData on each access. cellEnvironment is null whenever toCellSdk returns null, and
        // otherwise a new wrapper is built on every read.
        return object : PingEntityImpl {
            override val callStatus get() = callState

            // Only the primary cell is stored, so the environment has no secondary cells
            override val cellEnvironment: CellEnvironment?
                get() = cellData.toCellSdk()?.let { primary ->
                    object : CellEnvironment {
                        override val primaryCell get() = primary
                        override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = emptyList()
                        override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = emptyList()
                    }
                }

            override val connection get() = connectionType
            override val dataConnectivity get() = connectivity
            override fun getDate() = timestamp
            override val deviceSnapshot get() = device
            /**
             * The location comes from the stored cell data's userLocation, not from a separate
             * column.
             */
            override val location get() = cellData.userLocation
            override val mobility get() = mobilityStatus
            override val network get() = networkCoverage
            override val pingInfo get() = ping
            /**
             * No column is read for these, so every row read here reports
             * JsonState.UnknownState and subscription 0.
             */
            override val processStatusInfo get() = JsonState.UnknownState
            override val screenState get() = screen
            override fun getSdkVersion() = sdkVersionCode
            override fun getSdkVersionName() = versionName
            override val serviceState get() = serviceStateInfo
            override fun getSimConnectionStatus() = dataSimConnectionStatus
            override fun getSubscriptionId() = 0
            override val wifiData get() = wifiInfo
        }
    }
}
