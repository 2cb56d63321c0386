package com.zalrobex.weplansdk

/**
 * Represents the electrical condition of the battery [BatteryInfo]
 * this methods provides the battery level [getLevelRaw], [getPercentage]
 * the current state of the battery [getStatus]
 * represents the state of the battery Health [getHealth]
 * the Device`s battery temperature [getTemperature] and
 * the charger type [getPlugged] as well as
 * to check when battery is charging [isCharging]
 */
interface BatteryInfo {

    companion object {
        /**
         * Created on first use and shared by fromJson and toJsonString.
         */
        private val serializer: Serializer<BatteryInfo> by lazy {
            SerializerFactory.createAdapter(BatteryInfo::class.java)
        }

        /**
         * A null json returns null without creating the serializer. Otherwise the result is what
         * the serializer returns.
         */
        fun fromJson(json: String?): BatteryInfo? = json?.let { serializer.fromJson(it) }
    }

    /**
     * Battery health
     */
    fun getHealth(): BatteryHealth

    /**
     * Battery level as a percentage, derived from [getLevelRaw]
     */
    fun getPercentage(): Double = getLevelRaw() / 10.0

    /**
     * Charger type the battery is plugged to
     */
    fun getPlugged(): ChargerType

    /**
     * Raw battery level
     */
    fun getLevelRaw(): Int

    /**
     * True when the status is [BatteryStatus.CHARGING] or [BatteryStatus.FULL]
     */
    fun isCharging(): Boolean {
        val status = getStatus()
        return status == BatteryStatus.CHARGING || status == BatteryStatus.FULL
    }

    /**
     * Battery status
     */
    fun getStatus(): BatteryStatus

    /**
     * Battery temperature
     */
    fun getTemperature(): Float

    /**
     * True when the battery status is known
     */
    fun isAvailable(): Boolean = getStatus() != BatteryStatus.UNKNOWN

    object EmptyBatteryInfo: BatteryInfo {
        /**
         * The empty battery reading, as callers that need a default name it.
         */
        val EMPTY: BatteryInfo get() = this

        override fun getHealth(): BatteryHealth = BatteryHealth.BATTERY_HEALTH_UNKNOWN

        override fun getPlugged(): ChargerType = ChargerType.UNKNOWN

        /**
         * With -1, the default getPercentage gives -1 / 10.0 = -0.1. isAvailable is false because
         * the status is UNKNOWN.
         */
        override fun getLevelRaw(): Int = -1

        override fun getStatus(): BatteryStatus = BatteryStatus.UNKNOWN

        override fun getTemperature(): Float = 0F

    }

    /**
     * Uses the shared serializer, so EmptyBatteryInfo is written the same way as any other
     * instance.
     */
    fun toJsonString(): String = serializer.toJson(this)
}
