package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.abs
import kotlin.math.min

interface BatteryStats: DeviceSnapshot2, DatableInfo {
    /**
     * Date when stats where fetched.
     */
    override fun getDate(): WeplanDate

    /**
     * Battery level at the beginning of the [dateRange.start]
     */
    val batteryStartPercentageLevel: Int

    /**
     * Battery level at the end of the [dateRange.end]
     */
    val batteryEndPercentageLevel: Int

    /**
     * Min battery level measured during the [dateRange].
     */
    val minBatteryPercentageLevel: Int

    /**
     * Max battery level measured during the [dateRange].
     */
    val maxBatteryPercentageLevel: Int

    /**
     * Time while device was charging in the [dateRange].
     */
    val chargingTimeInMillis: Long

    /**
     * Time while device was full in the [dateRange]
     */
    val fullTimeInMillis: Long

    /**
     * Time while device was discharging in the [dateRange].
     */
    val dischargingTimeInMillis: Long

    /**
     * Time while device was not charging in the [dateRange]
     */
    val notChargingTimeInMillis: Long

    /**
     * Cell measured when device was charging.
     */
    val cellCharging: CellConnectionInfo?

    /**
     * Cell measured when device was full.
     */
    val cellFull: CellConnectionInfo?

    /**
     * Cell measured when device was discharging.
     */
    val cellDischarging: CellConnectionInfo?

    /**
     * Cell measured when device was not charging.
     */
    val cellNotCharging: CellConnectionInfo?

    override fun getBatteryLevelRange(): Int {
        return min(100, abs(this.maxBatteryPercentageLevel - minBatteryPercentageLevel))
    }

    /**
     * Sum of the four state durations over the range; 0 when no state time was recorded.
     */
    override fun getTotalTimeInMillis(): Long {
        return chargingTimeInMillis + fullTimeInMillis + dischargingTimeInMillis + notChargingTimeInMillis
    }

    override fun isCharging(): Boolean {
        // Time spent full counts as charging, even when there was no time actually charging.
        return chargingTimeInMillis > 0 || fullTimeInMillis > 0
    }

    /**
     * True when at least one of the four state cells has a valid identity. A null cell or a null
     * identity counts as absent.
     */
    override fun hasAnyCellIdentity(): Boolean {
        return this.cellCharging?.identity?.isValid() == true
              || this.cellDischarging?.identity?.isValid() == true
              || this.cellFull?.identity?.isValid() == true
              || this.cellNotCharging?.identity?.isValid() == true
    }

    /**
     * Defaults that GranularitySettings chooses between (it names BatteryStats' versions).
     */
    fun getDefaultInt(): Int = 0

    fun getDefaultLong(): Long = 0L

    fun getDefaultBoolean(): Boolean = false

    fun isDefaultFlag(): Boolean = false

    /**
     * Battery stats carry cells but no location.
     */
    override fun isGeoReferenced(): Boolean = false
}

/** The snapshot's date, as the battery repository and serializers read it. */
val BatteryStats.date: WeplanDate
    get() = getDate()
