/*
 * Stores ExtendedSnapshot rows in the pos table on top of the shared event columns of
 * EventSyncableEntity. setCustomData turns battery, ringer mode, network, neighbouring cells,
 * Wi-Fi scans, sensor statuses and screen usage into int codes or JSON strings. The overriding
 * properties parse them back and replace a null or unparseable column with an empty value or list.
 * The class is open, so subclasses inherit this mapping.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellDataSource2
import com.zalrobex.weplansdk.CellInfo4 as CellInfo
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.ExtendedSnapshot
import com.zalrobex.weplansdk.LocationSnapshot
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.RingerMode
import com.zalrobex.weplansdk.CellSignal4 as ScanWifi
import com.zalrobex.weplansdk.ScreenData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Collections

@DatabaseTable(tableName = "pos")
open class IndoorEntity : EventSyncableEntity<ExtendedSnapshot>(), CellDataSource2 {

    object Field {
        const val SDK_VERSION = "sdk_version"
        const val SDK_VERSION_NAME = "sdk_version_name"
        const val ID = "_id"
        const val SUBSCRIPTION_ID = "subscription_id"
        const val BATTERY = "battery"
        const val RINGER_MODE = "ringer_mode"
        const val NEIGHBOURING_CELLS = "neighbouring_cells"
        const val SCAN_WIFI = "scan_wifi"
        const val SCREEN_USAGE = "screen_usage"
        const val NETWORK = "network"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
        const val TIMESTAMP = "timestamp"
        const val DATE = "date"
        const val TIMEZONE = "timezone"
        const val COVERAGE = "coverage"
        const val SENSOR_STATUS_LIST = "sensor_status_list"
    }

    /**
     * The coverage generation is kept alongside networkCode, and both are needed to rebuild the
     * network type.
     */
    @DatabaseField(columnName = Field.COVERAGE)
    private var coverage: Int = CoverageType.COVERAGE_UNKNOWN.generation

    @DatabaseField(columnName = Field.SENSOR_STATUS_LIST)
    private var sensorStatusList: String? = null

    @DatabaseField(columnName = Field.BATTERY)
    private var battery: String? = null

    @DatabaseField(columnName = Field.RINGER_MODE)
    private var ringerModeCode: Int = RingerMode.Unknown.code

    @DatabaseField(columnName = Field.NEIGHBOURING_CELLS)
    private var neighbouringCellsJson: String? = null

    @DatabaseField(columnName = Field.SCAN_WIFI)
    private var scanWifiListJson: String? = null

    @DatabaseField(columnName = Field.SCREEN_USAGE)
    private var screenUsageInfoJson: String? = null

    /**
     * Defaults to the unknown network code until setCustomData runs.
     */
    @DatabaseField(columnName = Field.NETWORK)
    private var networkCode: Int = NetworkType2.NETWORK_TYPE_UNKNOWN.value

    /**
     * The network value and the coverage are read through two accessors, network and getNetwork(),
     * and written to separate columns. Battery and screen usage are always serialized, so their
     * columns are non-null after this call.
     */
    override fun setCustomData(syncableInfo: ExtendedSnapshot) {
        this.networkCode = syncableInfo.network.value
        this.ringerModeCode = syncableInfo.ringerMode.code
        this.coverage = syncableInfo.getNetwork().coverage.generation
        this.battery = syncableInfo.getBatteryInfo().toJsonString()
        // Each list goes through its own type's serializer, and the matching property below must
        // use the paired parser.
        this.scanWifiListJson = ScanWifi.toJsonString(syncableInfo.scanWifiList)
        this.neighbouringCellsJson = CellRecord.CellRecordListSerializer.toJson(syncableInfo.neighbouringCells)
        this.sensorStatusList = LocationSnapshot.toJson(syncableInfo.currentSensorStatus)
        this.screenUsageInfoJson = syncableInfo.screenUsageInfo.toJsonString()
    }

    /**
     * When fromJson returns null, as it may for a null column, this gives EmptyBatteryInfo.
     */
    override val batteryInfo: BatteryInfo get() {
        return BatteryInfo.fromJson(battery) ?: BatteryInfo.EmptyBatteryInfo
    }

    /**
     * Null handling for this column is left to LocationSnapshot.fromJson.
     */
    override val currentSensorStatus: List<LocationSnapshot> get() {
        return LocationSnapshot.fromJson(sensorStatusList)
    }

    override val ringerMode: RingerMode get() {
        return RingerMode.fromCode(ringerModeCode)
    }

    /**
     * A null column yields an empty list without calling the serializer.
     */
    override val neighbouringCells: List<CellRecord<CellInfo, CellCoverage>> get() {
        return neighbouringCellsJson?.let { CellRecord.CellRecordListSerializer.listFromJson(it) } ?: emptyList()
    }

    override val scanWifiList: List<ScanWifi> get() {
        return scanWifiListJson?.let { ScanWifi.fromJsonString(it) } ?: Collections.emptyList()
    }

    override val screenUsageInfo: ScreenData get() {
        return ScreenData.fromJson(screenUsageInfoJson) ?: ScreenData.EmptyScreenData
    }

    /**
     * Rebuilt from both stored ints on every read.
     */
    override val network: NetworkType2 get() {
        return NetworkType2.CellNetworkFactory.create(networkCode, coverage)
    }

    /**
     * Exposes the inherited row id.
     */
    fun getId(): Int = this.rowId
}
