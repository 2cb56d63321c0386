/*
 * Tracks the battery through system broadcasts and publishes each reading as a BatteryInfo event.
 * startMonitoring resets the cached fields to their unknown defaults and registers one receiver
 * for battery-changed, power-connected and power-disconnected actions. Battery-changed intents
 * refresh every field through updateFromIntent. Power connect and disconnect only republish the
 * cached values. getCurrentData turns the cached integer codes into enums inside a BatteryData
 * snapshot, and stopMonitoring unregisters the same lazily created receiver, so it needs a prior
 * startMonitoring.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.zalrobex.weplansdk.ChargerType.Companion.toChargerType

class BatterySensor(
    private val context: Context
) : BaseEventDetector<BatteryInfo>() {

    private var level: Int = UNKNOWN

    /**
     * Fraction of a full charge from getLevelFraction, not a percentage, and -1 until the first
     * battery-changed broadcast arrives.
     */
    private var batteryLevel: Float = UNKNOWN_FLOAT
    /**
     * Status, health and plug state are kept as raw integer codes and become enums only in
     * getCurrentData.
     */
    private var status: Int = BatteryStatus.UNKNOWN.value
    private var temperature: Int = UNKNOWN
    private var health: Int = BatteryHealth.BATTERY_HEALTH_UNKNOWN.code
    private var plugged: Int = ChargerType.UNKNOWN.getCode()


    /**
     * Lazy, so startMonitoring and stopMonitoring share one receiver instance and registration and
     * unregistration refer to the same object.
     */
    private val receiver: BroadcastReceiver by lazy { BatteryReceiver() }

    /**
     * Immutable snapshot built fresh by getCurrentData, so later broadcasts never change an event
     * already published.
     */
    class BatteryData(
        private val level: Float,
        private val batteryStatus: BatteryStatus,
        private val temperature: Int,
        private val health: BatteryHealth,
        private val pluggedStatus: ChargerType
    ) : BatteryInfo {

        // level is a fraction, so 0.45 gives 450 and getPercentage 45.0
        override fun getLevelRaw(): Int = (level * 1000).toInt()

        override fun getStatus(): BatteryStatus = batteryStatus
        /**
         * Passes the EXTRA_TEMPERATURE integer through unchanged, which BatteryManager reports in
         * tenths of a degree Celsius, so 250 comes out as 250.0.
         */
        override fun getTemperature(): Float = temperature.toFloat()
        override fun getHealth(): BatteryHealth = health
        override fun getPlugged(): ChargerType = pluggedStatus

        override fun toString(): String =
            "Battery: ${getPercentage()}% - ${getStatus().label} (${getTemperature()}) [${getHealth().label}]"
    }

    /**
     * Divides the reported level by EXTRA_SCALE, so level 45 with scale 100 gives 0.45, which
     * BatteryData.getLevelRaw turns into 450.
     */
    private fun getLevelFraction(intent: Intent): Float {
        val currentLevel: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, UNKNOWN)
        val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, UNKNOWN)
        return currentLevel / scale.toFloat()
    }

    /**
     * All fields are assigned before notifying, because getCurrentData reads only these fields and
     * would otherwise mix values from two broadcasts.
     */
    private fun updateFromIntent(intent: Intent) {
        level = getLevelValue(intent)
        status = getStatusCode(intent)
        temperature = getTemperatureValue(intent)
        health = getHealthCode(intent)
        plugged = getPluggedCode(intent)
        batteryLevel = getLevelFraction(intent)

        notifyEvent(getCurrentData())
    }

    private fun getStatusCode(intent: Intent): Int {
        return intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            UNKNOWN
        )
    }

    private fun getHealthCode(intent: Intent): Int {
        return intent.getIntExtra(
            BatteryManager.EXTRA_HEALTH,
            BatteryManager.BATTERY_HEALTH_UNKNOWN
        )
    }

    private fun getLevelValue(intent: Intent): Int {
        return intent.getIntExtra(
            BatteryManager.EXTRA_LEVEL,
            UNKNOWN
        )
    }

    private fun getPluggedCode(intent: Intent): Int {
        return intent.getIntExtra(
            BatteryManager.EXTRA_PLUGGED,
            ChargerType.UNKNOWN.getCode()
        )
    }

    private fun getTemperatureValue(intent: Intent): Int {
        return intent.getIntExtra(
            BatteryManager.EXTRA_TEMPERATURE,
            UNKNOWN
        )
    }

    /**
     * Used for power connect and disconnect, whose intents are not read here, so subscribers get
     * the values cached from the last battery-changed broadcast.
     */
    private fun notifyCurrentData() {
        notifyEvent(getCurrentData())
    }

    /**
     * Resetting first keeps values from an earlier monitoring session out of events sent before
     * the next battery-changed broadcast.
     */
    override fun startMonitoring() {
        level = UNKNOWN
        batteryLevel = UNKNOWN_FLOAT
        status = BatteryStatus.UNKNOWN.value
        temperature = UNKNOWN
        health = BatteryHealth.BATTERY_HEALTH_UNKNOWN.code
        plugged = ChargerType.UNKNOWN.getCode()

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)

        context.registerReceiver(receiver, filter)
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(receiver)
    }

    private inner class BatteryReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            // An intent without an action is dropped by returning early, and actions outside the
            // three registered ones match no branch.
            when (intent.action ?: return) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    updateFromIntent(intent)
                }
                Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_POWER_DISCONNECTED -> {
                    notifyCurrentData()
                }
            }
        }
    }

    override val source: EventType
        get() = EventType.Battery

    /**
     * Before any battery-changed broadcast this returns the unknown defaults, with a level of -1
     * and codes mapped through each enum's lookup.
     */
    override fun getCurrentData(): BatteryInfo {
            return BatteryData(
                batteryLevel,
                BatteryStatus.fromValue(status),
                temperature,
                BatteryHealth.fromCode(health),
                plugged.toChargerType()
            )
        }

    private companion object {
        /**
         * -1 marks a value not yet read from any broadcast.
         */
        const val UNKNOWN = -1
        const val UNKNOWN_FLOAT = -1f
    }
}
