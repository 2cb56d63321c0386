package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.BatteryStats
import com.zalrobex.weplansdk.BatteryStatusRepository
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Battery status rows: the cell seen in each charging state, with the SIM and SDK version.
 */
@DatabaseTable(tableName = "battery_status")
class BatteryStatusEntity : BatteryStatusRepository.UpdatableBatteryStatus {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionId: String? = null

    @DatabaseField(columnName = "date")
    private var dateValue: String? = null

    @DatabaseField(columnName = "sdk_version")
    private var sdkVersion: Int = 336

    @DatabaseField(columnName = "sdk_version_name")
    private var sdkVersionName: String = "3.3.5"

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = "cell_charging")
    private var cellChargingValue: String? = null

    @DatabaseField(columnName = "cell_full")
    private var cellFullValue: String? = null

    @DatabaseField(columnName = "cell_discharging")
    private var cellDischargingValue: String? = null

    @DatabaseField(columnName = "cell_not_charging")
    private var cellNotChargingValue: String? = null

    /*
     * One row per aggregation slot (timestamp and granularity) and subscription; each battery
     * snapshot of the slot is merged in: the first start level and the last end level, the lowest
     * and highest levels, the time in each charging state added up, and the cell last seen in
     * each state.
     */
    @DatabaseField(columnName = "timestamp")
    private var timestamp: Long = 0L

    @DatabaseField(columnName = "timezone")
    private var timezone: String? = null

    @DatabaseField(columnName = "granularity")
    private var granularity: Int = 0

    @DatabaseField(columnName = "has_data")
    private var hasData: Boolean = false

    @DatabaseField(columnName = "battery_start")
    override var batteryStartPercentageLevel: Int = 0
        private set

    @DatabaseField(columnName = "battery_end")
    override var batteryEndPercentageLevel: Int = 0
        private set

    @DatabaseField(columnName = "battery_min")
    override var minBatteryPercentageLevel: Int = 0
        private set

    @DatabaseField(columnName = "battery_max")
    override var maxBatteryPercentageLevel: Int = 0
        private set

    @DatabaseField(columnName = "charging_time")
    override var chargingTimeInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "full_time")
    override var fullTimeInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "discharging_time")
    override var dischargingTimeInMillis: Long = 0L
        private set

    @DatabaseField(columnName = "not_charging_time")
    override var notChargingTimeInMillis: Long = 0L
        private set

    /** The row id, 0 until the row is stored. */
    fun getId(): Int = id

    override fun getDate(): WeplanDate = WeplanDate(timestamp, timezone)

    override fun getGranularity(): Int = granularity

    override fun getSubscriptionId(): Int = subscriptionId?.toIntOrNull() ?: -1

    override fun getSdkVersion(): Int = sdkVersion

    override fun getSdkVersionName(): String = sdkVersionName

    override fun getSimConnectionStatus(): DeviceNetworkInfo =
        dataSimConnectionStatus?.let { DeviceNetworkInfo.fromJsonString(it) } ?: DeviceNetworkInfo.UnknownNetworkInfo

    /** Battery rows keep cells but no location. */
    override fun isGeoReferenced(): Boolean = false

    override val cellCharging: CellConnectionInfo?
        get() = CellConnectionInfo.deserialize(cellChargingValue)

    override val cellFull: CellConnectionInfo?
        get() = CellConnectionInfo.deserialize(cellFullValue)

    override val cellDischarging: CellConnectionInfo?
        get() = CellConnectionInfo.deserialize(cellDischargingValue)

    override val cellNotCharging: CellConnectionInfo?
        get() = CellConnectionInfo.deserialize(cellNotChargingValue)

    /** A new row for the slot starting at date, not stored until it is updated. */
    fun invoke(date: WeplanDate, granularityInMinutes: Int, subscriptionId: Int): BatteryStatusEntity {
        this.timestamp = date.millis
        this.timezone = date.timezone
        this.dateValue = date.toString()
        this.granularity = granularityInMinutes
        this.subscriptionId = subscriptionId.toString()
        return this
    }

    override fun updateData(batteryStats: BatteryStats) {
        if (!hasData) {
            batteryStartPercentageLevel = batteryStats.batteryStartPercentageLevel
            minBatteryPercentageLevel = batteryStats.minBatteryPercentageLevel
            maxBatteryPercentageLevel = batteryStats.maxBatteryPercentageLevel
            hasData = true
        } else {
            minBatteryPercentageLevel = minOf(minBatteryPercentageLevel, batteryStats.minBatteryPercentageLevel)
            maxBatteryPercentageLevel = maxOf(maxBatteryPercentageLevel, batteryStats.maxBatteryPercentageLevel)
        }
        batteryEndPercentageLevel = batteryStats.batteryEndPercentageLevel

        chargingTimeInMillis += batteryStats.chargingTimeInMillis
        fullTimeInMillis += batteryStats.fullTimeInMillis
        dischargingTimeInMillis += batteryStats.dischargingTimeInMillis
        notChargingTimeInMillis += batteryStats.notChargingTimeInMillis

        batteryStats.cellCharging?.let { cellChargingValue = it.toJsonString() }
        batteryStats.cellFull?.let { cellFullValue = it.toJsonString() }
        batteryStats.cellDischarging?.let { cellDischargingValue = it.toJsonString() }
        batteryStats.cellNotCharging?.let { cellNotChargingValue = it.toJsonString() }
        dataSimConnectionStatus = batteryStats.simConnectionStatus.toJsonString()
    }
}
