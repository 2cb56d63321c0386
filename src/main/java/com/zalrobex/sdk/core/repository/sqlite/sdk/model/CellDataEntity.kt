/*
 * Stores one aggregated row of mobile and Wi-Fi connectivity measurements in the cell_data table
 * through ORMLite, and exposes it again through the snapshot interfaces it implements. A row is
 * filled by calling the entity as a function with a subscription id, a snapshot, a bucket date and
 * a granularity. Later snapshots for the same row go through updateCellData, which adds their
 * counters and replaces cell details only when a better user location arrives. Structured values
 * such as identity, signal strength, location, SIM status and secondary cells are stored as JSON
 * text and parsed again on each read. Enum-like values are stored as integer codes and mapped back
 * on read.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallState2 as CallState
import com.zalrobex.weplansdk.CallType2 as CallType
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellDataStore
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSdk
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.GranularitySnapshot
import com.zalrobex.weplansdk.NetworkSignalStats
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.RestrictionState
import com.zalrobex.weplansdk.RoamingState
import com.zalrobex.weplansdk.RangeDefaults
import com.zalrobex.weplansdk.TransferStats
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.CellSignal2
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * ORMLite entity for the cell_data table that also implements a four-argument function type.
 * Invoking it fills this instance in place and returns the same object rather than a new one, so a
 * caller can construct an empty entity and call it to get a populated row.
 */
@DatabaseTable(tableName = "cell_data")
class CellDataEntity: GranularitySnapshot, CellDataStore.UpdatableCellData,
    (Int, NetworkSignalStats, WeplanDate, Int) -> CellDataEntity {

    /**
     * Column names for the table. Every persisted field below takes its columnName from here, so
     * changing a value renames the stored column, and rows written under the old name will no
     * longer map.
     */
    object Field {
        const val ID = "_id"
        const val SDK_VERSION = "sdk_version"
        const val SDK_VERSION_NAME = "sdk_version_name"
        const val TIMEZONE = "timezone"
        const val SUBSCRIPTION_ID = "subscription_id"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
        const val CELL_ID = "cell_id"
        const val CELL_TIMESTAMP = "cell_timestamp"
        const val TYPE = "type"
        const val CELL_IDENTITY = "identity"
        const val CELL_SIGNAL_STRENGTH = "signal_strength"
        const val CELL_LOCATION = "location"
        const val CELL_DBM_RANGE_START = "cell_dbm_range_start"
        const val CELL_DBM_RANGE_END = "cell_dbm_range_end"
        const val SECONDARY_CELL_TYPE = "secondary_cell_type"
        const val SECONDARY_CELL_SIGNAL_STRENGTH = "secondary_cell_signal_strength"
        const val SECONDARY_CELLS = "secondary_cell_data_list"
        const val HAS_SECONDARY_CELLS = "has_secondary_cell_data_list"
        const val NETWORK_TYPE = "network_type"
        const val NR_STATE = "nr_state"
        const val COVERAGE_TYPE = "coverage_type"
        const val CONNECTION_TYPE = "connection_type"
        const val BYTES_IN = "bytes_in"
        const val BYTES_OUT = "bytes_out"
        const val DURATION = "duration"
        const val RECONNECTION_COUNTER = "reconnection"
        const val WIFI_FREQUENCY = "wifi_frequency"
        const val WIFI_RSSI = "wifi_rssi"
        const val WIFI_SSID = "wifi_ssid"
        const val WIFI_KEY = "wifi_key"
        const val WIFI_RSSI_RANGE_START = "wifi_rssi_range_start"
        const val WIFI_RSSI_RANGE_END = "wifi_rssi_range_end"
        const val WIFI_PERFORMANCE_STATS_TX_BAD = "wifi_tx_bad"
        const val WIFI_PERFORMANCE_STATS_TX_RETRIES = "wifi_tx_retries"
        const val WIFI_PERFORMANCE_STATS_TX_SUCCESS = "wifi_tx_success"
        const val WIFI_PERFORMANCE_STATS_RX_SUCCESS = "wifi_rx_success"
        const val PROVIDER_RANGE_START = "provider_range_start"
        const val PROVIDER_RANGE_END = "provider_range_end"
        const val ID_IP_RANGE = "id_ip_range"
        const val PROVIDER_IP_RANGE = "provider_ip_range"
        /**
         * Unlike the other columns, this name is camelCase; it is the column that the providerAsn
         * field reads and writes.
         */
        const val WIFI_PROVIDER_ASN = "wifiProviderAsn"
        const val TIMESTAMP = "timestamp"
        const val GRANULARITY = "granularity"
        const val CREATION_TIMESTAMP = "first_timestamp"
        const val DATA_ROAMING = "data_roaming"
        const val CALL_SATUS = "call_status"
        const val CALL_TYPE = "call_type"
        const val CARRIER_AGGREGATION = "carrier_aggregation"
        const val CHANNEL = "channel"
        const val APPHOST_FOREGROUND_MILLIS = "app_foreground_duration"
        const val APPHOST_LAUNCHES = "app_launches"
        const val DUPLEX_MODE = "duplex_mode"
        const val IDLE_STATE_LIGHT = "idle_state_light"
        const val IDLE_STATE_DEEP = "idle_state_deep"
    }

    /**
     * Generated primary key. It stays 0 on a new entity until ORMLite assigns one on insert;
     * allowGeneratedIdInsert lets a row whose id was set beforehand be inserted with that id.
     */
    @DatabaseField(columnName = Field.ID, generatedId = true, allowGeneratedIdInsert = true)
    private var id: Int = 0

    @DatabaseField(columnName = Field.SDK_VERSION)
    private var sdkVersion: Int = 0

    @DatabaseField(columnName = Field.SDK_VERSION_NAME)
    private var sdkVersionName: String? = null

    @DatabaseField(columnName = Field.TIMEZONE)
    private var timezone: String? = null

    @DatabaseField(columnName = Field.SUBSCRIPTION_ID)
    private var subscriptionId: Int = 0

    @DatabaseField(columnName = Field.DATA_SIM_CONNECTION_STATUS)
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = Field.CELL_ID)
    private var idCell: Long = 0

    @DatabaseField(columnName = Field.CELL_TIMESTAMP)
    private var cellTimestamp: Long = 0

    /**
     * Stored as the integer value of CellType. The identity and signal JSON are parsed according
     * to this code, so a row's JSON is only meaningful together with it.
     */
    @DatabaseField(columnName = Field.TYPE)
    private var cellType: Int = 0
    /**
     * Computed once on first use and then cached, so later writes to cellType are not seen. Read
     * the enum only after invoke or ORMLite has set cellType.
     */
    private val cellTypeEnumLazy = lazy { CellType.fromValue(cellType) }
    private fun getCellTypeEnum() = cellTypeEnumLazy.value

    @DatabaseField(columnName = Field.CELL_IDENTITY)
    private var cellIdentity: String? = null

    @DatabaseField(columnName = Field.CELL_SIGNAL_STRENGTH)
    private var cellSignalStrength: String? = null

    @DatabaseField(columnName = Field.CELL_LOCATION)
    private var cellUserLocation: String? = null

    @DatabaseField(columnName = Field.CELL_DBM_RANGE_START)
    private var cellDbmRangeStart: Int = 0

    @DatabaseField(columnName = Field.CELL_DBM_RANGE_END)
    private var cellDbmRangeEnd: Int = 0

    /**
     * Stays null until a snapshot that carries a secondary cell signal is stored; the secondary
     * signal JSON is parsed with this type.
     */
    @DatabaseField(columnName = Field.SECONDARY_CELL_TYPE)
    private var secondaryCellType: Int? = null
    /**
     * Cached on first use like the primary type, so it reflects secondaryCellType as it was at
     * that moment.
     */
    private val secondaryCellTypeEnumLazy = lazy { CellType.fromValue(secondaryCellType) }
    private fun getSecondaryCellTypeEnum() = secondaryCellTypeEnumLazy.value

    @DatabaseField(columnName = Field.SECONDARY_CELL_SIGNAL_STRENGTH)
    private var secondaryCellSignalStrength: String? = null

    @DatabaseField(columnName = Field.SECONDARY_CELLS)
    private var secondaryCellDataList: String? = null

    /**
     * Written together with secondaryCellDataList from the same snapshot, so it tells whether that
     * list was empty without parsing the JSON.
     */
    @DatabaseField(columnName = Field.HAS_SECONDARY_CELLS)
    private var hasSecondaryCells: Boolean = false

    @DatabaseField(columnName = Field.NETWORK_TYPE)
    private var networkType: Int = 0

    @DatabaseField(columnName = Field.NR_STATE)
    private var nrStateCode: Int = 0

    @DatabaseField(columnName = Field.COVERAGE_TYPE)
    private var coverageType: Int = 0

    @DatabaseField(columnName = Field.CONNECTION_TYPE)
    private var connectionType: Int = 0

    /**
     * Bytes in, bytes out and duration are set by invoke and afterwards only grow by each update's
     * amounts; the private setters keep outside code from changing them.
     */
    @DatabaseField(columnName = Field.BYTES_IN)
    override var bytesIn: Long = 0
        private set

    @DatabaseField(columnName = Field.BYTES_OUT)
    override var bytesOut: Long = 0
        private set

    @DatabaseField(columnName = Field.DURATION)
    override var durationInMillis: Long = 0
        private set

    /**
     * Number of reconnections seen in this row, set by invoke and then summed by updateCellData.
     */
    @DatabaseField(columnName = Field.RECONNECTION_COUNTER)
    private var reconnectionCounter: Int = 0

    @DatabaseField(columnName = Field.WIFI_FREQUENCY)
    private var wifiFrequency: Int? = null

    @DatabaseField(columnName = Field.WIFI_RSSI)
    private var wifiRssi: Int? = null

    @DatabaseField(columnName = Field.WIFI_SSID)
    private var wifiSsid: String? = null

    /**
     * Defaults to the empty string, both in init and in invoke when the snapshot has no Wi-Fi
     * info.
     */
    @DatabaseField(columnName = Field.WIFI_KEY)
    private var wifiKey: String? = null

    /**
     * Both range ends are nullable; wifiRssiRange builds a range only when both are set.
     */
    @DatabaseField(columnName = Field.WIFI_RSSI_RANGE_START)
    private var wifiRssiRangeStart: Int? = null

    @DatabaseField(columnName = Field.WIFI_RSSI_RANGE_END)
    private var wifiRssiRangeEnd: Int? = null

    /**
     * Wi-Fi transfer counters are accumulated whatever the connection type, but
     * wifiPerformanceStats exposes them only when the stored connection is Wi-Fi.
     */
    @DatabaseField(columnName = Field.WIFI_PERFORMANCE_STATS_TX_BAD)
    private var wifiPerformanceStatsTxBad: Long = 0

    @DatabaseField(columnName = Field.WIFI_PERFORMANCE_STATS_TX_RETRIES)
    private var wifiPerformanceStatsTxRetries: Long = 0

    @DatabaseField(columnName = Field.WIFI_PERFORMANCE_STATS_TX_SUCCESS)
    private var wifiPerformanceStatsTxSuccess: Long = 0

    @DatabaseField(columnName = Field.WIFI_PERFORMANCE_STATS_RX_SUCCESS)
    private var wifiPerformanceStatsRxSuccess: Long = 0

    @DatabaseField(columnName = Field.WIFI_PROVIDER_ASN)
    private var providerAsn: String? = null

    /**
     * Holds the Wi-Fi provider name. invoke and updateCellData write getWifiProviderName() here,
     * and CurrentWifiInfo returns it as wifiProviderName.
     */
    @DatabaseField(columnName = Field.PROVIDER_IP_RANGE)
    private var providerIpRange: String? = null

    @DatabaseField(columnName = Field.PROVIDER_RANGE_START)
    private var providerRangeStart: String? = null

    @DatabaseField(columnName = Field.PROVIDER_RANGE_END)
    private var providerRangeEnd: String? = null

    @DatabaseField(columnName = Field.ID_IP_RANGE)
    private var idIpRange: Int = 0

    /**
     * Date of the aggregation bucket passed to invoke, read together with timezone by getDate. It
     * is distinct from cellTimestamp, which is the time of the cell measurement.
     */
    @DatabaseField(columnName = Field.TIMESTAMP)
    private var timestamp: Long = 0

    @DatabaseField(columnName = Field.GRANULARITY)
    private var granularity: Int = 0

    /**
     * Date of the first snapshot in this row. init sets it to 0, so creationDate falls back to
     * timestamp only when the column was loaded as null.
     */
    @DatabaseField(columnName = Field.CREATION_TIMESTAMP)
    private var firstCellTimestamp: Long? = null

    @DatabaseField(columnName = Field.DATA_ROAMING)
    private var dataRoaming: Int = 0

    @DatabaseField(columnName = Field.CALL_SATUS)
    private var callStatusCode: Int = 0

    @DatabaseField(columnName = Field.CALL_TYPE)
    private var callTypeCode: Int = 0

    @DatabaseField(columnName = Field.DUPLEX_MODE)
    private var duplexModeCode: Int = 0

    @DatabaseField(columnName = Field.CARRIER_AGGREGATION)
    private var carrierAggregation: Boolean = false

    /**
     * Light and deep idle durations in milliseconds, summed across updates like the other duration
     * counters.
     */
    @DatabaseField(columnName = Field.IDLE_STATE_LIGHT)
    private var idleStateLight = 0L

    @DatabaseField(columnName = Field.IDLE_STATE_DEEP)
    private var idleStateDeep = 0L

    @DatabaseField(columnName = Field.CHANNEL)
    override var channel: Int = 0
        private set

    @DatabaseField(columnName = Field.APPHOST_FOREGROUND_MILLIS)
    private var appHostForegroundDurationMillis: Long = 0L

    @DatabaseField(columnName = Field.APPHOST_LAUNCHES)
    override var appHostLaunches: Int = 0
        private set

    /**
     * Returns a single CurrentCellData view per entity, created on first use. The view holds no
     * copies and reads the entity's fields on every access.
     */
    private fun getCurrentCellData() = currentCellDataLazy.value
    private val currentCellDataLazy = lazy { CurrentCellData() }

    /**
     * Parses the stored location JSON on each call; used both by the CurrentCellData view and by
     * hasRecoveredUserLocation.
     */
    private fun parseUserLocation() = Location.deserialize(cellUserLocation)

    private fun parseSignalStrength(): CellSignal? {
        return CellSignal.fromJsonString(getCellTypeEnum(), cellSignalStrength)
    }

    /**
     * Returns null when no secondary signal JSON is stored or when its type maps to
     * CellType.UNKNOWN, so a signal is parsed only with a known type.
     */
    private fun parseSecondaryCellSignal(): CellSignal? {
        val signalStrength = secondaryCellSignalStrength ?: return null
        val secondaryCellType = getSecondaryCellTypeEnum()
        return if (secondaryCellType != CellType.UNKNOWN) {
            CellSignal.fromJsonString(
                secondaryCellType,
                signalStrength
            )
        } else null
    }

    private fun getCellIdentity(): CellIdentity2? {
        return CellIdentity2.fromJsonString(getCellTypeEnum(), cellIdentity)
    }

    /**
     * Defaults for a freshly constructed entity before invoke fills it. Call state, call type, NR
     * restriction state and duplex mode start at their unknown or none codes, and the dBm range
     * covers RangeDefaults.fullRange.
     */
    init {
        timezone = ""
        sdkVersion = 336
        sdkVersionName = "3.3.5"
        firstCellTimestamp = 0
        callStatusCode = CallState.Unknown.value
        callTypeCode = CallType.None.code
        nrStateCode = RestrictionState.None.code
        duplexModeCode = DuplexMode.Unknown.value
        wifiKey = ""

        cellDbmRangeStart = RangeDefaults.fullRange.first
        cellDbmRangeEnd = RangeDefaults.fullRange.last
    }

    //region CellSnapshot
    private val currentWifiInfoLazy = lazy { CurrentWifiInfo() }
    private fun getCurrentWifiInfo() = currentWifiInfoLazy.value

    /**
     * Live view over this row's cell columns. Identity, signal strength, secondary signal and
     * location are parsed from JSON on each property read, so a caller that reads one of them
     * repeatedly should keep the result.
     */
    inner class CurrentCellData: CellConnectionInfo {
        override val cellId: Long get() = idCell

        /**
         * Built from the millis alone, without the row timezone that getDate uses.
         */
        override val date: WeplanDate get() = WeplanDate(cellTimestamp)

        override val identity: CellIdentity2? get() = getCellIdentity()

        override val secondaryCellSignal: CellSignal? get() = parseSecondaryCellSignal()

        override val signalStrength: CellSignal? get() = parseSignalStrength()

        override val type: CellType get() = getCellTypeEnum()

        override val userLocation: Location? get() = parseUserLocation()

    }

    /**
     * Live view of the stored Wi-Fi columns that replaces nulls with defaults. The SSID becomes
     * the text <unknown ssid>, and key, ASN and provider name become empty strings; frequency and
     * RSSI stay nullable.
     */
    inner class CurrentWifiInfo: CellSignal2 {

        override fun getFrequency(): Int? = wifiFrequency

        override fun getRssi(): Int? = wifiRssi

        override val ssid: String get() = wifiSsid ?: "<unknown ssid>"

        /**
         * Qualified with this@CellDataEntity because this property is itself named wifiKey; an
         * unqualified name would read this getter again.
         */
        override val wifiKey: String get() = this@CellDataEntity.wifiKey ?: ""

        override val wifiProviderAsn: String get() = providerAsn ?: ""

        override val wifiProviderName: String get() = providerIpRange ?: ""
    }
    //endregion

    //region Setters
    override fun updateCellData(cellSnapshot: NetworkSignalStats) {
        // Counters are added, not replaced. For example, a row with durationInMillis 60000 that
        // receives a snapshot of 30000 ends at 90000; bytes, launches, idle time and reconnections
        // sum the same way. Wi-Fi transfer counters are added only when the snapshot carries them.
        durationInMillis += cellSnapshot.getDurationInMillis()
        appHostForegroundDurationMillis += cellSnapshot.getAppHostForegroundDurationInMillis()
        appHostLaunches += cellSnapshot.getAppHostLaunches()
        idleStateLight += cellSnapshot.getIdleStateLightDurationMillis()
        idleStateDeep += cellSnapshot.getIdleStateDeepDurationMillis()
        bytesIn += cellSnapshot.getBytesIn()
        bytesOut += cellSnapshot.getBytesOut()
        reconnectionCounter += cellSnapshot.getCellReconnectionCounter()
        cellSnapshot.getWifiPerformanceStats()?.let {
            wifiPerformanceStatsTxBad += it.getTxBad()
            wifiPerformanceStatsTxRetries += it.getTxRetries()
            wifiPerformanceStatsTxSuccess += it.getTxSuccess()
            wifiPerformanceStatsRxSuccess += it.getRxSuccess()
        }

        // Cell details are replaced only when the incoming snapshot brings a better user location;
        // otherwise the first snapshot's cell, signal and network values stay. cellType, idCell
        // and connectionType are never changed here, so incoming identity and signal JSON is later
        // parsed with the stored cell type.
        val cellData = cellSnapshot.getCellData()

        if (shouldUpdateUserLocation(cellData)) {
            cellTimestamp = cellData.getDate().millis
            cellIdentity = cellData.getIdentity()?.toJsonString()
            cellSignalStrength = cellData.getSignalStrength()?.toJsonString()
            networkType = cellSnapshot.getNetwork().value
            nrStateCode = cellSnapshot.getNrState().code
            coverageType = cellSnapshot.getNetwork().coverage.generation
            cellUserLocation = cellData.getUserLocation()?.toJsonString()
            dataSimConnectionStatus = cellSnapshot.getSimConnectionStatus().toJsonString()
            // A missing secondary signal or missing Wi-Fi info leaves the earlier stored values in
            // place instead of clearing them.
            cellData.getSecondaryCellSignal()?.let {
                secondaryCellType = it.type.value
                secondaryCellSignalStrength = it.toJsonString()
            }
            carrierAggregation = cellSnapshot.isCarrierAggregationEnabled()
            channel = cellSnapshot.getChannel()
            duplexModeCode = cellSnapshot.getDuplexMode().value
            cellSnapshot.getWifiInfo()?.let {
                wifiRssi = it.getRssi()
                wifiFrequency = it.getFrequency()
            }
            // Unlike the secondary signal, the secondary cell list is always overwritten here. An
            // empty incoming list clears it and sets hasSecondaryCells to false.
            secondaryCellDataList = CellSdk.toJsonString(cellSnapshot.getSecondaryCells())
            hasSecondaryCells = cellSnapshot.getSecondaryCells().isNotEmpty()
        }

        // Provider ASN and name are refreshed on every update whenever the snapshot's Wi-Fi info
        // reports provider details, independent of the location check.
        cellSnapshot.getWifiInfo()?.let {
            if (it.hasWifiProviderInfo()) {
                providerAsn = it.getWifiProviderAsn()
                providerIpRange = it.getWifiProviderName()
            }
        }
    }

    /**
     * Fills every column from one snapshot, overwriting earlier values, and returns this.
     * timestamp and timezone come from weplanDate, the bucket date, while firstCellTimestamp comes
     * from the snapshot's own date. Counters start at the snapshot's values, so sums from any
     * updateCellData call made before this one are overwritten.
     */
    override operator fun invoke(
        subscriptionId: Int,
        cellSnapshot: NetworkSignalStats,
        weplanDate: WeplanDate,
        granularity: Int
    ): CellDataEntity {

        this.subscriptionId = subscriptionId
        idCell = cellSnapshot.getCellData().getCellId()
        cellTimestamp = cellSnapshot.getCellData().getDate().millis
        cellType = cellSnapshot.getCellData().getType().value
        cellIdentity = cellSnapshot.getCellData().getIdentity()?.toJsonString()
        cellSignalStrength = cellSnapshot.getCellData().getSignalStrength()?.toJsonString()
        cellUserLocation = cellSnapshot.getCellData().getUserLocation()?.toJsonString()
        cellDbmRangeStart = cellSnapshot.getCellDbmRange().first
        cellDbmRangeEnd = cellSnapshot.getCellDbmRange().last
        secondaryCellDataList = CellSdk.toJsonString(cellSnapshot.getSecondaryCells())
        hasSecondaryCells = cellSnapshot.getSecondaryCells().isNotEmpty()
        networkType = cellSnapshot.getNetwork().value
        nrStateCode = cellSnapshot.getNrState().code
        coverageType = cellSnapshot.getNetwork().coverage.generation
        connectionType = cellSnapshot.getConnection().value
        bytesIn = cellSnapshot.getBytesIn()
        bytesOut = cellSnapshot.getBytesOut()
        durationInMillis = cellSnapshot.getDurationInMillis()
        reconnectionCounter = cellSnapshot.getCellReconnectionCounter()
        // With no Wi-Fi info, the key becomes the empty string, while SSID, ASN, provider name,
        // frequency and RSSI become null.
        wifiKey = cellSnapshot.getWifiInfo()?.getWifiKey() ?: ""
        wifiSsid = cellSnapshot.getWifiInfo()?.getSsid()
        providerAsn = cellSnapshot.getWifiInfo()?.getWifiProviderAsn()
        providerIpRange = cellSnapshot.getWifiInfo()?.getWifiProviderName()
        // Missing transfer stats give 0, so the sums in updateCellData start from zero.
        wifiPerformanceStatsTxBad = cellSnapshot.getWifiPerformanceStats()?.getTxBad() ?: 0
        wifiPerformanceStatsTxRetries = cellSnapshot.getWifiPerformanceStats()?.getTxRetries() ?: 0
        wifiPerformanceStatsTxSuccess = cellSnapshot.getWifiPerformanceStats()?.getTxSuccess() ?: 0
        wifiPerformanceStatsRxSuccess = cellSnapshot.getWifiPerformanceStats()?.getRxSuccess() ?: 0
        wifiFrequency = cellSnapshot.getWifiInfo()?.getFrequency()
        wifiRssi = cellSnapshot.getWifiInfo()?.getRssi()
        // A null snapshot range leaves both ends null, which makes wifiRssiRange return null.
        wifiRssiRangeStart = cellSnapshot.getWifiRssiRange()?.first
        wifiRssiRangeEnd = cellSnapshot.getWifiRssiRange()?.last
        timestamp = weplanDate.millis
        timezone = weplanDate.timezone
        this.granularity = granularity
        firstCellTimestamp = cellSnapshot.getDate().millis
        // A row built here starts with the snapshot's reconnection count. Only updateCellData adds
        // to it afterwards.
        reconnectionCounter = cellSnapshot.getCellReconnectionCounter()
        dataRoaming = cellSnapshot.getDataRoamingStatus().roamingType
        dataSimConnectionStatus = cellSnapshot.getSimConnectionStatus().toJsonString()
        callStatusCode = cellSnapshot.getCallStatus().value
        callTypeCode = cellSnapshot.getCallType().code
        // If the snapshot has no secondary signal, secondaryCellType and its JSON keep their
        // current values, which are null on a new entity.
        cellSnapshot.getCellData().getSecondaryCellSignal()?.let {
            secondaryCellType = it.type.value
            secondaryCellSignalStrength = it.toJsonString()
        }
        carrierAggregation = cellSnapshot.isCarrierAggregationEnabled()
        channel = cellSnapshot.getChannel()
        appHostForegroundDurationMillis = cellSnapshot.getAppHostForegroundDurationInMillis()
        appHostLaunches = cellSnapshot.getAppHostLaunches()
        duplexModeCode = cellSnapshot.getDuplexMode().value
        idleStateLight = cellSnapshot.getIdleStateLightDurationMillis()
        idleStateDeep = cellSnapshot.getIdleStateDeepDurationMillis()
        return this
    }

    /**
     * Treats both a SQL null and the literal text null as no stored location, and returns true
     * only when the incoming snapshot has a location. For example, a stored null with an incoming
     * location gives true; a stored null with none gives false.
     */
    private fun hasMissingUserLocation(connectionInfo: CellConnectionInfo): Boolean {
        return (cellUserLocation == null || cellUserLocation == "null")
                && connectionInfo.getUserLocation() != null
    }

    /**
     * Decides whether updateCellData replaces the cell details. This happens when the row had no
     * location and now gets one, or when it had an invalid one and now gets a valid one.
     */
    private fun shouldUpdateUserLocation(connectionInfo: CellConnectionInfo): Boolean {
        return hasMissingUserLocation(connectionInfo) || hasRecoveredUserLocation(connectionInfo)
    }

    /**
     * Returns true when the incoming location is valid while the stored one is invalid.
     */
    private fun hasRecoveredUserLocation(connectionInfo: CellConnectionInfo): Boolean {
        // If the stored JSON does not parse, parseUserLocation gives null and this check returns
        // false. An unparsable stored location therefore does not count as recoverable here.
        val hasValidLocation = connectionInfo.getUserLocation()?.isValid() ?: false
        val hasInvalidLocationPersisted = parseUserLocation()?.isValid()?.not() ?: false
        return hasValidLocation && hasInvalidLocationPersisted
    }
    //endregion

    //region Getters
    override fun getSdkVersion(): Int = sdkVersion

    /**
     * A null version name is returned as the empty string.
     */
    override fun getSdkVersionName(): String = sdkVersionName ?: ""

    override fun getSubscriptionId(): Int = subscriptionId

    /**
     * A null column yields DeviceNetworkInfo.UnknownNetworkInfo; otherwise the stored JSON is
     * parsed on each call.
     */
    override fun getSimConnectionStatus(): DeviceNetworkInfo {
        return dataSimConnectionStatus?.let { DeviceNetworkInfo.fromJsonString(it) }
            ?: DeviceNetworkInfo.UnknownNetworkInfo
    }

    override val cellData: CellConnectionInfo get() = getCurrentCellData()

    override val cellDbmRange: IntRange get() = IntRange(cellDbmRangeStart, cellDbmRangeEnd)

    /**
     * Rebuilt from two columns, network type and coverage generation, which invoke and
     * updateCellData always write together.
     */
    override val network: NetworkType2 get() = NetworkType2.CellNetworkFactory.create(networkType, coverageType)

    override val nrState: RestrictionState get() = RestrictionState.fromCode(nrStateCode)

    override val connection: ConnectionType get() = ConnectionType.fromValue(connectionType)

    override val cellReconnectionCounter: Int get() = reconnectionCounter

    override val wifiInfo: CellSignal2 get() = getCurrentWifiInfo()

    /**
     * Returns a new object on each call whose getters read the accumulated counters live. It is
     * null unless the stored connection type is Wi-Fi, even when the counters are nonzero.
     */
    override val wifiPerformanceStats: TransferStats? get() {
        return if (getConnection().isWifi) object : TransferStats {
            override fun getTxBad(): Long = wifiPerformanceStatsTxBad

            override fun getTxRetries(): Long = wifiPerformanceStatsTxRetries

            override fun getTxSuccess(): Long = wifiPerformanceStatsTxSuccess

            override fun getRxSuccess(): Long = wifiPerformanceStatsRxSuccess
        } else null
    }

    /**
     * Returns null if either end is missing, so a half-set range is never exposed.
     */
    override val wifiRssiRange: IntRange? get() {
        val start = wifiRssiRangeStart ?: return null
        val end = wifiRssiRangeEnd ?: return null
        return IntRange(start, end)
    }

    /**
     * Combines the bucket timestamp with the stored timezone, which is the empty string until
     * invoke sets it.
     */
    override fun getDate(): WeplanDate = WeplanDate(timestamp, timezone)

    override val granularityInMinutes: Int get() = granularity

    /**
     * Uses the first snapshot's time when present, otherwise the bucket timestamp, always with the
     * row's timezone.
     */
    override val creationDate: WeplanDate get() = WeplanDate(firstCellTimestamp ?: timestamp, timezone)

    override val dataRoamingStatus: RoamingState get() = RoamingState.fromRoamingType(dataRoaming)

    /**
     * Parses the stored list JSON on every access.
     */
    override val secondaryCells: List<CellSdk<CellIdentity2, CellSignal>> get() {
        return CellSdk.fromJsonString(secondaryCellDataList)
    }

    override val callStatus: CallState get() = CallState.fromValue(callStatusCode)

    override val callType: CallType get() = CallType.fromCode(callTypeCode)

    override val isCarrierAggregationEnabled: Boolean get() = carrierAggregation

    override val appHostForegroundDurationInMillis: Long get() = appHostForegroundDurationMillis

    override val duplexMode: DuplexMode get() = DuplexMode.fromValue(duplexModeCode)

    override val idleStateLightDurationMillis: Long get() = idleStateLight

    override val idleStateDeepDurationMillis: Long get() = idleStateDeep
    //endregion

    fun getId(): Int = id
}
