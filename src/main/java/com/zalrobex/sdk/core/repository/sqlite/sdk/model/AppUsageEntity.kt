package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppConsumption
import com.zalrobex.weplansdk.AppDataUsageRecord.AppDataUsageRecordDefaults
import com.zalrobex.weplansdk.AppUsageDataRepository
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.NetworkSignalStats
import com.zalrobex.weplansdk.getLaunches
import com.zalrobex.weplansdk.getTimeUsage
import com.zalrobex.weplansdk.hasUsageStatsPermission
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * App usage rows, with the SIM, SDK version and Wi-Fi provider range they were taken under.
 */
@DatabaseTable(tableName = "app_usage")
class AppUsageEntity : AppUsageDataRepository.AppUsageData {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionId: String? = null

    @DatabaseField(columnName = "sdk_version")
    private var sdkVersion: Int = 336

    @DatabaseField(columnName = "sdk_version_name")
    private var sdkVersionName: String = "3.3.5"

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = "provider_ip_range")
    private var providerIpRangeValue: String? = null

    @DatabaseField(columnName = "provider_range_start")
    private var providerRangeStart: String? = null

    @DatabaseField(columnName = "provider_range_end")
    private var providerRangeEnd: String? = null

    /*
     * One row per app, aggregation slot (timestamp and granularity) and subscription. Bytes,
     * launches and time in use are added per bucket: the 2G, 3G or 4G coverage of the snapshot,
     * Wi-Fi while connected to Wi-Fi, and unknown for any other coverage.
     */
    @DatabaseField(columnName = "timestamp")
    private var timestamp: Long = 0L

    @DatabaseField(columnName = "timezone")
    private var timezone: String? = null

    @DatabaseField(columnName = "granularity")
    override var granularity: Int = 0
        private set

    @DatabaseField(columnName = "app_uid")
    override var uid: Int = 0
        private set

    @DatabaseField(columnName = "app_package")
    override var packageName: String = ""
        private set

    @DatabaseField(columnName = "app_name")
    override var appName: String = ""
        private set

    @DatabaseField(columnName = "mnc")
    override var mnc: Int = 0
        private set

    @DatabaseField(columnName = "id_ip_range")
    override var idIpRange: Int = 0
        private set

    @DatabaseField(columnName = "usage_permission")
    private var usagePermission: Boolean = false

    @DatabaseField(columnName = "bytes_in_2g")
    override var bytesIn2G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_in_3g")
    override var bytesIn3G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_in_4g")
    override var bytesIn4G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_in_wifi")
    override var bytesInWifi: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_in_unknown")
    override var bytesInUnknown: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_out_2g")
    override var bytesOut2G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_out_3g")
    override var bytesOut3G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_out_4g")
    override var bytesOut4G: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_out_wifi")
    override var bytesOutWifi: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_out_unknown")
    override var bytesOutUnknown: Long = 0L
        private set

    @DatabaseField(columnName = "launches_2g")
    override var launches2G: Int = 0
        private set

    @DatabaseField(columnName = "launches_3g")
    override var launches3G: Int = 0
        private set

    @DatabaseField(columnName = "launches_4g")
    override var launches4G: Int = 0
        private set

    @DatabaseField(columnName = "launches_wifi")
    override var launchesWifi: Int = 0
        private set

    @DatabaseField(columnName = "launches_unknown")
    override var launchesUnknown: Int = 0
        private set

    @DatabaseField(columnName = "time_usage_2g")
    override var timeUsage2GInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "time_usage_3g")
    override var timeUsage3GInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "time_usage_4g")
    override var timeUsage4GInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "time_usage_wifi")
    override var timeUsageWifiInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "time_usage_unknown")
    override var timeUsageUnknownInMillis: Long = 0L
        private set

    /** The row id, 0 until the row is stored. */
    fun getId(): Int = id

    override val datetime: WeplanDate
        get() = WeplanDate(timestamp, timezone)

    override fun getDate(): WeplanDate = datetime

    override val ipRangeStart: String
        get() = providerRangeStart.orEmpty()

    override val ipRangeEnd: String
        get() = providerRangeEnd.orEmpty()

    override val providerIpRange: String
        get() = providerIpRangeValue.orEmpty()

    override fun getSubscriptionId(): Int = subscriptionId?.toIntOrNull() ?: -1

    override fun getSdkVersion(): Int = sdkVersion

    override fun getSdkVersionName(): String = sdkVersionName

    override fun getSimConnectionStatus(): DeviceNetworkInfo =
        dataSimConnectionStatus?.let { DeviceNetworkInfo.fromJsonString(it) } ?: DeviceNetworkInfo.UnknownNetworkInfo

    /** Usage rows keep no location. */
    override fun isGeoReferenced(): Boolean = false

    override fun hasUsageStatsPermission(): Boolean = usagePermission

    override fun hasWifiConsumption(): Boolean = AppDataUsageRecordDefaults.hasWifiBytes(this)

    override fun hasMobileConsumption(): Boolean = AppDataUsageRecordDefaults.hasMobileBytes(this)

    /**
     * A new row for the slot starting at date, with its granularity and subscription; the app
     * and its usage come with the first updateData.
     */
    fun invoke(date: WeplanDate, granularityInMinutes: Int, subscriptionId: Int): AppUsageEntity {
        this.timestamp = date.millis
        this.timezone = date.timezone
        this.granularity = granularityInMinutes
        this.subscriptionId = subscriptionId.toString()
        return this
    }

    /**
     * Adds one consumption sample: the app, the MNC of the current network operator, the SIM
     * status and Wi-Fi provider of the snapshot, and the bytes, launches and time in use in the
     * snapshot's bucket (mobile bytes by coverage, Wi-Fi bytes always in the Wi-Fi bucket).
     */
    override fun updateData(deviceStats: NetworkSignalStats, currentConsumption: AppConsumption, foregroundTimeInMillis: Int) {
        uid = currentConsumption.uid
        packageName = currentConsumption.packageName
        appName = currentConsumption.appName
        mnc = foregroundTimeInMillis
        usagePermission = currentConsumption.hasUsageStatsPermission()
        dataSimConnectionStatus = deviceStats.simConnectionStatus.toJsonString()
        deviceStats.wifiInfo?.takeIf { it.hasWifiProviderInfo() }?.let { providerIpRangeValue = it.wifiProviderName }

        bytesInWifi += currentConsumption.wifiRxBytes
        bytesOutWifi += currentConsumption.wifiTxBytes

        val bytesIn = currentConsumption.mobileRxBytes
        val bytesOut = currentConsumption.mobileTxBytes
        when (deviceStats.network.coverage) {
            CoverageType.COVERAGE_2G -> { bytesIn2G += bytesIn; bytesOut2G += bytesOut }
            CoverageType.COVERAGE_3G -> { bytesIn3G += bytesIn; bytesOut3G += bytesOut }
            CoverageType.COVERAGE_4G -> { bytesIn4G += bytesIn; bytesOut4G += bytesOut }
            else -> { bytesInUnknown += bytesIn; bytesOutUnknown += bytesOut }
        }

        val launches = currentConsumption.getLaunches()
        val timeUsage = currentConsumption.getTimeUsage()
        when {
            deviceStats.connection == ConnectionType2.WIFI -> { launchesWifi += launches; timeUsageWifiInMillis += timeUsage }
            deviceStats.network.coverage == CoverageType.COVERAGE_2G -> { launches2G += launches; timeUsage2GInMillis += timeUsage }
            deviceStats.network.coverage == CoverageType.COVERAGE_3G -> { launches3G += launches; timeUsage3GInMillis += timeUsage }
            deviceStats.network.coverage == CoverageType.COVERAGE_4G -> { launches4G += launches; timeUsage4GInMillis += timeUsage }
            else -> { launchesUnknown += launches; timeUsageUnknownInMillis += timeUsage }
        }
    }
}
