/*
 * Stores one Wi-Fi scan snapshot in the scan_wifi table and declares its own id, subscription,
 * date and SDK version columns instead of extending the syncable base. Calling the entity as a
 * function with a subscription id and a NetworkSnapshot copies the snapshot's values into string
 * or numeric columns and returns the same instance, ready to be saved. The NetworkSnapshot getters
 * then decode those columns on each call. Nested values are kept as JSON strings, and absent
 * optional values are stored as null and read back as null or a fallback.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.CellSignal4
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.Identifiable
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NetworkSnapshot
import com.zalrobex.weplansdk.WifiScanResult
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlin.math.max

@DatabaseTable(tableName = "scan_wifi")
internal class ScanWifiSnapshotEntity : Identifiable, (Int, NetworkSnapshot) -> ScanWifiSnapshotEntity {

    override val id: Int get() = idValue

    /**
     * Generated by the database on insert; allowGeneratedIdInsert also lets a row be saved with an
     * id that is already set.
     */
    @DatabaseField(columnName = Field.ID, allowGeneratedIdInsert = true, generatedId = true)
    private var idValue: Int = 0

    @DatabaseField(columnName = Field.SUBSCRIPTION_ID)
    private var subscriptionIdValue: Int = 0
    override fun getSubscriptionId(): Int = subscriptionIdValue

    /**
     * Mutates and returns this, so each instance is filled for exactly one row. The date is split
     * into millis and timezone, which getDate reads back, while its string form goes only to the
     * date column.
     */
    override fun invoke(subscriptionId: Int, pingInfo: NetworkSnapshot): ScanWifiSnapshotEntity {
        subscriptionIdValue = subscriptionId
        dateRaw = pingInfo.date.toLocalDate().toString()
        timestamp = pingInfo.date.millis
        timezone = pingInfo.date.toLocalDate().timezone
        wifiDataRaw = pingInfo.getWifiData()?.toJsonString()
        scanWifiListRaw = CellSignal4.toJsonString(pingInfo.getScanWifiList())
        locationRaw = pingInfo.getLocation()?.toJsonString()
        mobilityRaw = pingInfo.getMobilityStatus().label
        totalWifiCountValue = pingInfo.getTotalWifiCount()
        dataSimConnectionStatus = pingInfo.simConnectionStatus.toJsonString()
        return this
    }

    @DatabaseField(columnName = Field.DATE)
    private var dateRaw: String? = null
    /**
     * Rebuilds the date from timestamp and timezone only; the text in the date column is written
     * but not read by this class.
     */
    override fun getDate(): WeplanDate = WeplanDate(timestamp, timezone)

    @DatabaseField(columnName = Field.TIMESTAMP)
    private var timestamp: Long = 0

    @DatabaseField(columnName = Field.TIMEZONE)
    private var timezone: String? = null

    /**
     * Neither invoke nor any other method here sets the two version columns, so each row keeps the
     * defaults declared on these fields.
     */
    @DatabaseField(columnName = Field.SDK_VERSION)
    private var sdkVersionValue: Int = 336
    override fun getSdkVersion(): Int = sdkVersionValue

    @DatabaseField(columnName = Field.SDK_VERSION_NAME)
    private var sdkVersionNameValue: String = "3.3.5"
    override fun getSdkVersionName(): String = sdkVersionNameValue

    @DatabaseField(columnName = Field.DATA_SIM_CONNECTION_STATUS)
    private var dataSimConnectionStatus: String? = null
    /**
     * A null column, as on a row never filled through invoke, reads back as
     * DeviceNetworkInfo.UnknownNetworkInfo.
     */
    override fun getSimConnectionStatus(): DeviceNetworkInfo = dataSimConnectionStatus?.let { DeviceNetworkInfo.fromJsonString(it) }
            ?: DeviceNetworkInfo.UnknownNetworkInfo

    @DatabaseField(columnName = Field.WIFI_DATA)
    private var wifiDataRaw: String? = null
    override fun getWifiData(): WifiScanResult? = wifiDataRaw?.let { WifiScanResult.fromJsonString(it) }

    @DatabaseField(columnName = Field.SCAN_WIFI_DATA)
    private var scanWifiListRaw: String? = null
    /**
     * Requires the scan list column to be non-null, otherwise the !! throws. getTotalWifiCount
     * calls this, so it fails on such a row as well.
     */
    override fun getScanWifiList(): List<CellSignal4> {
            return CellSignal4.fromJsonString(scanWifiListRaw!!)
        }

    @DatabaseField(columnName = Field.LOCATION)
    private var locationRaw: String? = null
    override fun getLocation(): Location? = locationRaw?.let { Location.deserialize(it) }

    @DatabaseField(columnName = Field.MOBILITY)
    private var mobilityRaw: String? = null
    /**
     * An unset mobility column maps to ActivityType2.UNKNOWN.
     */
    override fun getMobilityStatus(): ActivityType2 = mobilityRaw?.let { ActivityType2.fromLabel(it) } ?: ActivityType2.UNKNOWN

    @DatabaseField(columnName = Field.TOTAL_WIFI_COUNT)
    private var totalWifiCountValue: Int = 0
    // Never less than the number of stored scan entries
    override fun getTotalWifiCount(): Int = max(totalWifiCountValue, getScanWifiList().count())

    /**
     * Geo-referenced when the stored location is valid; a row without one is not.
     */
    override fun isGeoReferenced(): Boolean = NetworkSnapshot.SnapshotDefaults.isLocationValid(this)

    /**
     * Column names used by the annotations above. The subscription column is named subscriptionId
     * here, while SyncableEntity uses subscription_id.
     */
    object Field {
        const val ID = "_id"
        const val SUBSCRIPTION_ID = "subscriptionId"
        const val DATE = "date"
        const val TIMESTAMP = "timestamp"
        const val TIMEZONE = "timezone"
        const val SDK_VERSION = "sdk_version"
        const val SDK_VERSION_NAME = "sdk_version_name"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
        const val WIFI_DATA = "wifi_data"
        const val LOCATION = "location"
        const val MOBILITY = "mobility"
        const val SCAN_WIFI_DATA = "scan_wifi_data"
        const val TOTAL_WIFI_COUNT = "total_wifi"
    }
}
