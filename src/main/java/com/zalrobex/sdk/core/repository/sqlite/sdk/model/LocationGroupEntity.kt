/*
 * Persists one grouped Wi-Fi scan snapshot as a row of the wifi_group table through ORMLite and
 * reads it back as a ScanSnapshot. Writing goes through invoke, which turns the snapshot's dates
 * into epoch millis plus one shared timezone, nested objects into JSON strings and the mobility
 * status into its label, then returns the same instance so it can be saved. Reading goes through
 * the overridden getters, which rebuild each value from those columns on every call, so every
 * access parses the stored text again rather than returning a cached object.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.CellSignal4
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.IdentifiableSnapshot
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.ScanSnapshot
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "wifi_group")
class LocationGroupEntity: IdentifiableSnapshot,
    (Int, ScanSnapshot) -> LocationGroupEntity {

    @DatabaseField(columnName = Field.DATE)
    private var dateRaw: String? = null

    @DatabaseField(columnName = Field.TIMESTAMP_START)
    private var timestampStart: Long = 0L

    @DatabaseField(columnName = Field.TIMESTAMP_SAMPLE)
    private var timestampSample: Long = 0L

    @DatabaseField(columnName = Field.TIMESTAMP_END)
    private var timestampEnd: Long = 0L

    @DatabaseField(columnName = Field.TIMEZONE)
    private var timezone: String? = null

    @DatabaseField(columnName = Field.DURATION)
    private var duration: Long = 0L

    @DatabaseField(columnName = Field.SCAN_WIFI_DATA)
    private var scanWifiListRaw: String? = null

    @DatabaseField(columnName = Field.LOCATION)
    private var locationRaw: String? = null

    @DatabaseField(columnName = Field.COUNT)
    private var count: Int = 0

    @DatabaseField(columnName = Field.LIMIT)
    private var limitDistance: Int = 0

    @DatabaseField(columnName = Field.MIN_DISTANCE)
    private var minDistanceRaw: Float = 0f

    @DatabaseField(columnName = Field.MAX_DISTANCE)
    private var maxDistanceRaw: Float = 0f

    @DatabaseField(columnName = Field.MOBILITY)
    private var mobilityRaw: String? = null

    @DatabaseField(columnName = Field.DATA_SIM_CONNECTION_STATUS)
    private var dataSimConnectionStatus: String? = null

    /**
     * ORMLite fills this key: while it is 0 the database generates one on insert, and because
     * allowGeneratedIdInsert is true a non-zero value is inserted as given. The private setter
     * leaves assignment to ORMLite's reflection only.
     */
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true, columnName = Field.ID)
    override var id: Int = 0
        private set

    @DatabaseField(columnName = Field.SUBSCRIPTION_ID)
    private var subscriptionId: Int = 0

    /**
     * The initializers set the version values stored for a newly built entity. A row loaded from
     * the table carries whatever its columns hold, because ORMLite assigns the fields after
     * construction.
     */
    @DatabaseField(columnName = Field.SDK_VERSION)
    private var sdkVersion = 336

    @DatabaseField(columnName = Field.SDK_VERSION_NAME)
    private var sdkVersionName = "3.3.5"

    override fun getSubscriptionId(): Int = subscriptionId

    override fun getSdkVersion(): Int = sdkVersion

    override fun getSdkVersionName(): String = sdkVersionName

    /**
     * Overwrites every mapped column except id and the two version fields, then returns this same
     * object, so calling it twice on one instance keeps only the second snapshot. Both the date
     * string and the timezone come from dateSample, so start and end are later read back in the
     * sample's zone.
     */
    override fun invoke(subscriptionId: Int, locationGroup: ScanSnapshot): LocationGroupEntity {
        this@LocationGroupEntity.subscriptionId = subscriptionId
        dateRaw = locationGroup.dateSample.toLocalDate().toString()
        timestampStart = locationGroup.dateStart.millis
        timestampSample = locationGroup.dateSample.millis
        timestampEnd = locationGroup.dateEnd.millis
        timezone = locationGroup.dateSample.toLocalDate().timezone
        duration = locationGroup.durationInMillis
        scanWifiListRaw = CellSignal4.toJsonString(locationGroup.scanWifiList)
        locationRaw = locationGroup.location.toJsonString()
        count = locationGroup.eventCount
        limitDistance = locationGroup.limitInMeters
        minDistanceRaw = locationGroup.minDistance
        maxDistanceRaw = locationGroup.maxDistance
        mobilityRaw = locationGroup.mobilityStatus.label
        dataSimConnectionStatus = locationGroup.simConnectionStatus.toJsonString()

        return this
    }

    /**
     * All three dates pair their own stored millis with the single stored timezone. The instant
     * survives the round trip, but a start date recorded in another zone comes back in the
     * sample's zone.
     */
    override val dateStart: WeplanDate
        get() = WeplanDate(timestampStart, timezone)

    override val dateSample: WeplanDate
        get() = WeplanDate(timestampSample, timezone)

    override val dateEnd: WeplanDate
        get() = WeplanDate(timestampEnd, timezone)

    /**
     * Uses the IdentifiableSnapshot default instead of reading the duration column that invoke
     * writes.
     */
    override val durationInMillis: Long
        get() = super<IdentifiableSnapshot>.durationInMillis

    /**
     * The JSON text is parsed again on every read, so callers that loop over the list should keep
     * the result rather than calling this getter repeatedly.
     */
    override val scanWifiList: List<CellSignal4>
        get() = CellSignal4.fromJsonString(scanWifiListRaw)

    /**
     * The non-null assertion makes this getter throw when Location.fromJson returns null for the
     * stored text.
     */
    override val location: Location
        get() = Location.deserialize(locationRaw)!!

    override val eventCount: Int
        get() = count

    override val limitInMeters: Int
        get() = limitDistance

    override val minDistance: Float
        get() = minDistanceRaw

    override val maxDistance: Float
        get() = maxDistanceRaw

    /**
     * A null mobility column yields ActivityType2.UNKNOWN; otherwise the stored label is mapped
     * back through fromLabel.
     */
    override val mobilityStatus: ActivityType2
        get() = mobilityRaw?.let { ActivityType2.fromLabel(it) } ?: ActivityType2.UNKNOWN
    /**
     * The elvis covers the whole let result, so a null column, or a null parse result, both read
     * as UnknownNetworkInfo.
     */
    override fun getSimConnectionStatus(): DeviceNetworkInfo = dataSimConnectionStatus?.let {
            DeviceNetworkInfo.fromJsonString(it)
        } ?: DeviceNetworkInfo.UnknownNetworkInfo

    override fun isGeoReferenced(): Boolean = super<IdentifiableSnapshot>.isGeoReferenced()

    object Field {

        const val ID = "_id"
        const val DATE = "date"
        const val TIMEZONE = "timezone"
        const val DURATION = "duration"
        const val TIMESTAMP_START = "timestamp_start"
        const val TIMESTAMP_SAMPLE = "timestamp_sample"
        const val TIMESTAMP_END = "timestamp_end"
        const val SCAN_WIFI_DATA = "scan_wifi_data"
        const val LOCATION = "location"
        const val COUNT = "event_count"
        const val LIMIT = "limit"
        const val MIN_DISTANCE = "min_distance"
        const val MAX_DISTANCE = "max_distance"
        const val MOBILITY = "mobility"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
        const val SUBSCRIPTION_ID: String = "subscription_id"
        const val SDK_VERSION: String = "sdk_version"
        const val SDK_VERSION_NAME: String = "sdk_version_name"
    }
}
