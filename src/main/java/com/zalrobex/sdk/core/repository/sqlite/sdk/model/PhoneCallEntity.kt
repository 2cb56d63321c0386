/*
 * Maps one phone call session onto a phone_call row through ORMLite and serves it back as an
 * EventSnapshot. setCustomData breaks the session into primitives: enums become their numeric
 * value, code or label; each network type is split into a type value plus a coverage generation;
 * cell, device and Wi-Fi data become JSON text. Each getter rebuilds its value from those columns,
 * parsing JSON on every call, and falls back to an unknown or empty value when a column is null.
 * Start and end dates, the total duration and the hashed phone number are computed by the
 * EventSnapshot defaults rather than read from a column.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.CallSessionInfo
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CallType2
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.EventSnapshot
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.WifiScanResult
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Rows are inserted and synced through the SyncableEntity base. getId exposes its rowId, which is
 * the value callers use to refer to this call.
 */
@DatabaseTable(tableName = "phone_call")
internal class PhoneCallEntity: SyncableEntity<CallSessionInfo>(), EventSnapshot {

    /**
     * Holds CallType.value, rebuilt by getType; callTypeRaw holds CallType2.code, rebuilt by
     * getCallType. The two columns are separate enum families and must not be swapped.
     */
    @DatabaseField(columnName = Field.TYPE)
    private var typeRaw: Int = 0

    @DatabaseField(columnName = Field.CALL_TYPE)
    private var callTypeRaw: Int = 0

    @DatabaseField(columnName = Field.PHONE_NUMBER)
    private var phoneNumberRaw: String? = null

    /**
     * A network at start or end is stored as two columns, a type value and a coverage generation.
     * setCustomData fills both from the same NetworkType2 and CellNetworkFactory.create joins them
     * again, so both columns must always be written together.
     */
    @DatabaseField(columnName = Field.NETWORK_TYPE_START)
    private var networkStart: Int = 0

    @DatabaseField(columnName = Field.COVERAGE_START)
    private var coverageStart: Int = 0

    @DatabaseField(columnName = Field.COVERAGE_END)
    private var coverageEnd: Int = 0

    @DatabaseField(columnName = Field.CONNECTION_TYPE_START)
    private var connectionStart: Int = 0

    @DatabaseField(columnName = Field.HAS_CSFB)
    private var hasCsfb: Boolean = false

    /**
     * Cell data at call start and end is kept as JSON text, or null when the session had none.
     */
    @DatabaseField(columnName = Field.CELL_DATA_START)
    private var cellDataStart: String? = null

    @DatabaseField(columnName = Field.CELL_DATA_END)
    private var cellDataEnd: String? = null

    @DatabaseField(columnName = Field.DURATION_2G)
    private var duration2G: Long = 0L

    @DatabaseField(columnName = Field.DURATION_3G)
    private var duration3G: Long = 0L

    @DatabaseField(columnName = Field.DURATION_4G)
    private var duration4G: Long = 0L

    @DatabaseField(columnName = Field.DURATION_5G)
    private var duration5G: Long = 0L

    @DatabaseField(columnName = Field.DURATION_WIFI)
    private var durationWifi: Long = 0L

    @DatabaseField(columnName = Field.DURATION_UNKNOWN)
    private var durationUnkown: Long = 0L

    @DatabaseField(columnName = Field.HANDOVER_COUNT)
    private var handoverCount: Int = 0

    @DatabaseField(columnName = Field.AVERAGE_DBM)
    private var averageDbm: Double = 0.0

    @DatabaseField(columnName = Field.AVERAGE_DBM_CDMA)
    private var averageDbmCdma: Double = 0.0

    @DatabaseField(columnName = Field.AVERAGE_DBM_GSM)
    private var averageDbmGsm: Double = 0.0

    @DatabaseField(columnName = Field.AVERAGE_DBM_WCDMA)
    private var averageDbmWcdma: Double = 0.0

    @DatabaseField(columnName = Field.AVERAGE_DBM_LTE)
    private var averageDbmLte: Double = 0.0

    @DatabaseField(columnName = Field.AVERAGE_DBM_NR)
    private var averageDbmNr: Double = 0.0

    @DatabaseField(columnName = Field.VOWIFI_AVAILABLE_START)
    private var vowifiAvailableStart: Boolean = false

    @DatabaseField(columnName = Field.VOWIFI_AVAILABLE_END)
    private var vowifiAvailableEnd: Boolean = false

    @DatabaseField(columnName = Field.VOLTE_AVAILABLE_START)
    private var volteAvailableStart: Boolean = false

    @DatabaseField(columnName = Field.VOLTE_AVAILABLE_END)
    private var volteAvailableEnd: Boolean = false

    @DatabaseField(columnName = Field.CONNECTION_TYPE_END)
    private var connectionEnd: Int = 0

    @DatabaseField(columnName = Field.NETWORK_TYPE_END)
    private var networkEnd: Int = 0

    @DatabaseField(columnName = Field.IS_DUAL_SIM)
    private var isDualSim: Boolean = false

    @DatabaseField(columnName = Field.CSFB_TIME)
    private var csfbTime: Long = 0L

    @DatabaseField(columnName = Field.OFFHOOK_TIME)
    private var offhookTime: Long = 0L

    @DatabaseField(columnName = Field.TIMESTAMP_START)
    private var timestampStart: Long = 0L

    @DatabaseField(columnName = Field.DEVICE)
    private var device: String? = null

    @DatabaseField(columnName = Field.MOBILITY_START)
    private var mobilityStartRaw: String? = null

    @DatabaseField(columnName = Field.MOBILITY_END)
    private var mobilityEndRaw: String? = null

    @DatabaseField(columnName = Field.WIFI_START)
    private var wifiStart: String? = null

    @DatabaseField(columnName = Field.WIFI_END)
    private var wifiEnd: String? = null

    /**
     * Until setCustomData runs, both coverage columns hold the unknown coverage generation rather
     * than a raw 0. A new entity therefore reports unknown coverage at start and end.
     */
    init {
        CoverageType.COVERAGE_UNKNOWN.also { defaultGeneration ->
            coverageStart = defaultGeneration.generation
            coverageEnd = defaultGeneration.generation
        }
    }

    override fun getAverageDbm(): Double = this.averageDbm

    override fun getCallEndCellData(): CellConnectionInfo? = CellConnectionInfo.deserialize(this.cellDataEnd)

    override fun getCallStartCellData(): CellConnectionInfo? = CellConnectionInfo.deserialize(this.cellDataStart)

    override fun getCdmaAverageDbm(): Double = this.averageDbmCdma

    /**
     * The list always has two entries, start first and end second. Either entry may be null when
     * its column is null or does not parse.
     */
    override fun getCellDataList(): List<CellConnectionInfo?> = listOf(getCallStartCellData(), getCallEndCellData())

    override fun getConnectionAtEnd(): ConnectionType2 = ConnectionType2.fromValue(this.connectionEnd)

    override fun getConnectionAtStart(): ConnectionType2 = ConnectionType2.fromValue(this.connectionStart)

    override fun getCsfbTimeInMillis(): Long = this.csfbTime

    /**
     * A null device column gives null; otherwise the JSON is parsed on each call.
     */
    override fun getDeviceSnapshot(): DeviceSnapshot? = this.device?.let { DeviceSnapshot.parse(it) }

    /**
     * Computed by the EventSnapshot default, not read from a column of this table.
     */
    override fun getEndDate(): WeplanDate = super<EventSnapshot>.getEndDate()

    override fun getGsmAverageDbm(): Double = this.averageDbmGsm

    override fun getHandOverCount(): Int = this.handoverCount

    override fun getHashedPhoneNumber(): String = super<EventSnapshot>.getHashedPhoneNumber()

    /**
     * Not an override; it returns the rowId kept by SyncableEntity.
     */
    fun getId(): Int = this.rowId

    override fun getLteAverageDbm(): Double = this.averageDbmLte

    override fun getNrAverageDbm(): Double = this.averageDbmNr

    /**
     * Example: a session whose starting NetworkType2 has value v and coverage generation g is
     * stored as network_type_start = v and coverage_start = g. This getter calls create(v, g) to
     * rebuild it.
     */
    override fun getNetworkAtStart(): NetworkType2 =
        NetworkType2.CellNetworkFactory.create(this.networkStart, this.coverageStart)

    override fun getNetworkAtEnd(): NetworkType2 =
        NetworkType2.CellNetworkFactory.create(this.networkEnd, this.coverageEnd)

    override fun getOffhookTimeInMillis(): Long = this.offhookTime

    /**
     * A null phone number column reads as the empty string.
     */
    override fun getPhoneNumber(): String = this.phoneNumberRaw ?: ""

    override fun getStartDate(): WeplanDate = super<EventSnapshot>.getStartDate()

    override fun getTotalDurationInMillis(): Long = super<EventSnapshot>.getTotalDurationInMillis()

    override fun getType(): CallType = CallType.fromValue(this.typeRaw)

    override fun getUnknownDurationInMillis(): Long = this.durationUnkown

    override fun getVoWifiAvailableStart(): Boolean = this.vowifiAvailableStart

    override fun getVoWifiAvailableEnd(): Boolean = this.vowifiAvailableEnd

    override fun getVolteAvailableStart(): Boolean = this.volteAvailableStart

    override fun getVolteAvailableEnd(): Boolean = this.volteAvailableEnd

    override fun getWcdmAverageDbm(): Double = this.averageDbmWcdma

    /**
     * Returns null when no Wi-Fi data was stored, including the case where the session reported an
     * unknown scan result, because setCustomData stores nothing for an unknown result.
     */
    override fun getWifiDataEnd(): WifiScanResult? = this.wifiEnd?.let { WifiScanResult.fromJsonString(it) }

    override fun getWifiDataStart(): WifiScanResult? = this.wifiStart?.let { WifiScanResult.fromJsonString(it) }

    override fun getWifiDurationInMillis(): Long = this.durationWifi

    override fun isDualSim(): Boolean = this.isDualSim

    /**
     * Copies every call metric from the session into the columns; each getter in this class reads
     * back exactly the column set here. It does not assign the timestamp start column or the row
     * id.
     */
    override fun setCustomData(syncableInfo: CallSessionInfo) {
        this.typeRaw = syncableInfo.getType().value
        this.callTypeRaw = syncableInfo.getCallType().code
        this.phoneNumberRaw = syncableInfo.getPhoneNumber()
        this.networkStart = syncableInfo.getNetworkAtStart().value
        this.coverageStart = syncableInfo.getNetworkAtStart().coverage.generation
        this.connectionStart = syncableInfo.getConnectionAtStart().value
        this.networkEnd = syncableInfo.getNetworkAtEnd().value
        this.coverageEnd = syncableInfo.getNetworkAtEnd().coverage.generation
        this.connectionEnd = syncableInfo.getConnectionAtEnd().value
        this.hasCsfb = syncableInfo.hasCsFallback()
        // Cell data, the device snapshot and Wi-Fi data are optional and are written as null when
        // absent, which their getters map back to null.
        this.cellDataStart = syncableInfo.getCallStartCellData()?.run { toJsonString() }
        this.cellDataEnd = syncableInfo.getCallEndCellData()?.run { toJsonString() }
        this.duration2G = syncableInfo.get2gDurationInMillis()
        this.duration3G = syncableInfo.get3gDurationInMillis()
        this.duration4G = syncableInfo.get4gDurationInMillis()
        this.duration5G = syncableInfo.get5gDurationInMillis()
        this.durationWifi = syncableInfo.getWifiDurationInMillis()
        this.durationUnkown = syncableInfo.getUnknownDurationInMillis()
        this.handoverCount = syncableInfo.getHandOverCount()
        this.averageDbm = syncableInfo.getAverageDbm()
        this.averageDbmCdma = syncableInfo.getCdmaAverageDbm()
        this.averageDbmGsm = syncableInfo.getGsmAverageDbm()
        this.averageDbmWcdma = syncableInfo.getWcdmAverageDbm()
        this.averageDbmLte = syncableInfo.getLteAverageDbm()
        this.averageDbmNr = syncableInfo.getNrAverageDbm()
        this.vowifiAvailableStart = syncableInfo.getVoWifiAvailableStart()
        this.vowifiAvailableEnd = syncableInfo.getVoWifiAvailableEnd()
        this.volteAvailableStart = syncableInfo.getVolteAvailableStart()
        this.volteAvailableEnd = syncableInfo.getVolteAvailableEnd()
        this.isDualSim = syncableInfo.isDualSim()
        this.csfbTime = syncableInfo.getCsfbTimeInMillis()
        this.offhookTime = syncableInfo.getOffhookTimeInMillis()
        // Mobility is stored by its label so the getters can rebuild it through
        // ActivityType2.fromLabel.
        this.mobilityStartRaw = syncableInfo.getMobilityStart().label
        this.mobilityEndRaw = syncableInfo.getMobilityEnd().label
        this.device = syncableInfo.getDeviceSnapshot()?.run { toJsonString() }
        // A Wi-Fi result marked as unknown is dropped and stored as null, so reading it back gives
        // null rather than an unknown placeholder.
        this.wifiStart = syncableInfo.getWifiDataStart()?.takeUnless { it.isUnknown }?.run { toJsonString() }
        this.wifiEnd = syncableInfo.getWifiDataEnd()?.takeUnless { it.isUnknown }?.run { toJsonString() }
    }

    /**
     * A null mobility column yields ActivityType2.UNKNOWN, and so does a row saved without
     * mobility data.
     */
    override fun getMobilityStart(): ActivityType2 = mobilityStartRaw?.let { ActivityType2.fromLabel(it) } ?: ActivityType2.UNKNOWN

    override fun getMobilityEnd(): ActivityType2 = mobilityEndRaw?.let { ActivityType2.fromLabel(it) } ?: ActivityType2.UNKNOWN

    override fun isGeoReferenced(): Boolean = super<EventSnapshot>.isGeoReferenced()

    override fun get2gDurationInMillis(): Long = this.duration2G

    override fun get3gDurationInMillis(): Long = this.duration3G

    override fun get4gDurationInMillis(): Long = this.duration4G

    override fun get5gDurationInMillis(): Long = this.duration5G

    override fun hasCsFallback(): Boolean = this.hasCsfb

    override fun getCallType(): CallType2 = CallType2.fromCode(callTypeRaw)

    object Field {
        internal const val TIMEZONE = "timezone"
        internal const val TYPE = "type"
        internal const val CALL_TYPE = "call_type"
        internal const val PHONE_NUMBER = "phone_number"
        internal const val NETWORK_TYPE_START = "network_type_start"
        internal const val COVERAGE_START = "coverage_start"
        internal const val CONNECTION_TYPE_START = "connection_type_start"
        internal const val HAS_CSFB = "has_csfb"
        internal const val CELL_DATA_START = "cell_data_start"
        internal const val DURATION_2G = "duration_2g"
        internal const val DURATION_3G = "duration_3g"
        internal const val DURATION_4G = "duration_4g"
        internal const val DURATION_5G = "duration_5g"
        internal const val DURATION_WIFI = "duration_wifi"
        internal const val HANDOVER_COUNT = "handover_count"
        internal const val AVERAGE_DBM = "average_dbm"
        internal const val AVERAGE_DBM_CDMA = "average_dbm_cdma"
        internal const val AVERAGE_DBM_GSM = "average_dbm_gsm"
        internal const val AVERAGE_DBM_WCDMA = "average_dbm_wcdma"
        internal const val AVERAGE_DBM_LTE = "average_dbm_lte"
        internal const val AVERAGE_DBM_NR = "average_dbm_nr"
        internal const val VOLTE_AVAILABLE_START = "volte_available_start"
        internal const val VOLTE_AVAILABLE_END = "volte_available_end"
        internal const val VOWIFI_AVAILABLE_START = "vowifi_available_start"
        internal const val VOWIFI_AVAILABLE_END = "vowifi_available_end"
        internal const val NETWORK_TYPE_END = "network_type_end"
        internal const val COVERAGE_END = "coverage_end"
        internal const val CONNECTION_TYPE_END = "connection_type_end"
        internal const val CELL_DATA_END = "cell_data_end"
        internal const val DURATION_UNKNOWN = "duration_unknown"
        internal const val CSFB_TIME = "csfb_time"
        internal const val IS_DUAL_SIM = "is_dual_sim"
        internal const val TIMESTAMP_START = "timestamp_start"
        internal const val OFFHOOK_TIME = "offhook_time"
        internal const val DEVICE = "device"
        internal const val MOBILITY_START = "mobility_start"
        internal const val MOBILITY_END = "mobility_end"
        internal const val WIFI_START = "wifi_start"
        internal const val WIFI_END = "wifi_end"
    }

}
