package com.zalrobex.weplansdk

/*
 * The names the device status screen, the CPU core list and the device status provider read the
 * device state, the CPU readings, memory, storage and battery by.
 */

/** The CPU figures of the device state. */
val DeviceState.cpu: CellSummary
    get() = cellSummary

/** The memory figures of the device state. */
val DeviceState.memory: MemoryStatus
    get() = memoryStatus

/** Average load of the cores, as a percentage of each core's range. */
val CellSummary.usage: Double
    get() = averageValue

/** Average core temperature (millidegrees), null when no core reports one. */
val CellSummary.temperature: Double?
    get() = averageLevel

/** One reading per core. */
val CellSummary.cores: List<SignalLevel>
    get() = cells

fun CellSummary.getCells(): List<SignalLevel> = cells

val MemoryStatus.free: Long
    get() = available

val Storage.total: Long
    get() = getTotalBytes()

val Storage.free: Long
    get() = getFreeBytes()

val SignalLevel.levelIndex: Int
    get() = getLevelIndex()

val SignalLevel.minValue: Int
    get() = getMinValue()

val SignalLevel.maxValue: Int
    get() = getMaxValue()

val SignalLevel.value: Int
    get() = getValue()

val SignalLevel.percentage: Double
    get() = getPercentage()

val SignalLevel.signalStrength: Int?
    get() = getSignalStrength()

/*
 * The sources the device status provider reads.
 */
typealias PowerRepository = PowerStatusSource

fun PowerStatusSource.getPowerSaverState(): EnabledState = enabledState()

val EnabledState.isEnabled: Boolean
    get() = isEnabled()

typealias CpuDataSource<T> = SignalReader<T>

fun <T> SignalReader<T>.getCoreCount(): Int = cpuCount()

fun <T> SignalReader<T>.getCpuCoreList(): List<T> = readCores()

fun <T : Storage> StorageProvider<T>.get(): T = getStorage()
