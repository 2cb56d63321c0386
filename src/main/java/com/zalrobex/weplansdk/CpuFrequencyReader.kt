package com.zalrobex.weplansdk

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

/**
 * Reads all CPU frequencies (Min, Max, and Current) for all cpu cores/threads.
 */
class CpuFrequencyReader : SignalReader<SignalLevel> {

    /**
     * Pattern.matches needs the whole name to match, so entries such as "cpufreq" or "cpuidle" are
     * not counted. A null listing or any exception falls back to the JVM's available processor
     * count.
     */
    private val cpuCountLazy = lazy {
        try {
            File("/sys/devices/system/cpu/").listFiles { pathname ->
                Pattern.matches("cpu[0-9]+", pathname.name)
            }?.size ?: Runtime.getRuntime().availableProcessors()
        } catch (e: Exception) {
            Runtime.getRuntime().availableProcessors()
        }
    }

    /**
     * Get the number of cpu cores
     */
    private val cpuCount: Int
        get() = cpuCountLazy.value


    /**
     * Keyed by core index. Entries are written once and never refreshed.
     */
    private val staticInfoCacheLazy = lazy { HashMap<Int, StaticCpuInfo>() }

    /**
     * Cache of StaticCpuInfo so the min and max frequencies of each core are read only once.
     */
    private val staticInfoCache: MutableMap<Int, StaticCpuInfo>
        get() = staticInfoCacheLazy.value

    override fun cpuCount(): Int {
        return cpuCount
    }

    override fun readCores(): List<SignalLevel> {
        val coreData = mutableListOf<SignalLevel>()
        val cpuCountValue = cpuCount

        for (i in 0 until cpuCountValue) {
            // Min and max are read only on a core's first pass. A failed read is cached as 0 and
            // not retried.
            val data = staticInfoCache[i] ?: StaticCpuInfo(
                cpuIndex = i,
                minFreq = readFrequency(i, FreqFileType.Min),
                maxFreq = readFrequency(i, FreqFileType.Max)
            ).also { staticInfoCache[i] = it }

            // Current frequency and temperature are re-read on every call.
            val currentFrequency = readFrequency(i, FreqFileType.Current)
            val temperature = readTemperature(i)
            coreData.add(CpuFrequencySample(data, currentFrequency, temperature))
        }

        return coreData
    }

    /**
     * Reads the temperature from /sys/class/thermal/thermal_zone<index>/temp, or null if it can't be read.
     */
    private fun readTemperature(cpuIndex: Int): Int? {
        return try {
            // Reads the thermal zone whose index equals the core index.
            val reader = BufferedReader(InputStreamReader(FileInputStream("/sys/class/thermal/thermal_zone$cpuIndex/temp")), 1_000)

            reader.use {
                it.readLine().toInt()
            }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Reads one frequency value of a CPU core, or 0 if it can't be read.
     */
    private fun readFrequency(cpuIndex: Int, type: FreqFileType): Int {
        return try {
            // A missing file, empty content or non-numeric text ends in the catch and yields 0.
            val reader = BufferedReader(InputStreamReader(FileInputStream("/sys/devices/system/cpu/cpu$cpuIndex/cpufreq/${type.fileName}")), 1_000)

            reader.use {
                it.readLine().toInt()
            }
        } catch (ex: Exception) {
            0
        }
    }

    /**
     * Types of CPU frequency files
     */
    enum class FreqFileType(val fileName: String) {
        Min("cpuinfo_min_freq"), Max("cpuinfo_max_freq"), Current("scaling_cur_freq")
    }

    /**
     * Static data about individual CPU core
     */
    class StaticCpuInfo(
        val cpuIndex: Int,
        val minFreq: Int,
        val maxFreq: Int
    )

    /**
     * Collected CPU frequency data for individual CPU cores at a specific point in time
     */
    class CpuFrequencySample(private val staticInfo: StaticCpuInfo,
                             private val currentFreq: Int,
                             private val temperature: Int?) : SignalLevel {

        override fun getMinValue(): Int = staticInfo.minFreq

        override fun getMaxValue(): Int = staticInfo.maxFreq

        override fun getLevelIndex(): Int = staticInfo.cpuIndex

        override fun getValue(): Int = currentFreq

        override fun getSignalStrength(): Int? = temperature

        override fun toString(): String {
            val temperatureString = signalStrength?.let { ", Temp: $it" }.orEmpty()
            // e.g. "[0] Min: 300000, Max: 1800000, Current: 1200000, Temp: 45"; the temperature
            // part is dropped when null.
            return "[$levelIndex] Min: $minValue, Max: $maxValue, Current: $value" + temperatureString
        }
    }
}
