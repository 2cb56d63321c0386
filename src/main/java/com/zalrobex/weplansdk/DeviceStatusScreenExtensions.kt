package com.zalrobex.weplansdk

/*
 * The names the device status screen reads the battery by, and how it registers its listener.
 */

/** Battery level as a fraction, 0.45 for 45 %. */
val BatteryInfo.level: Float
    get() = getLevelRaw() / 1000f

/** Battery temperature in degrees, 31.2 for the broadcast's 312 (tenths of a degree). */
val BatteryInfo.temperature: Float
    get() = getTemperature() / 10f

val BatteryInfo.plugged: ChargerType
    get() = getPlugged()

val BatteryInfo.status: BatteryStatus
    get() = getStatus()

val BatteryInfo.health: BatteryHealth
    get() = getHealth()

val ChargerType.readableName: String
    get() = getLabel()

val BatteryStatus.readableName: String
    get() = label

val BatteryHealth.readableName: String
    get() = label

fun <T> SdkEventDetector<T>.register(listener: NamedConsumer<T>) = addListener(listener)

fun <T> SdkEventDetector<T>.unregister(listener: NamedConsumer<T>) = removeListener(listener)
