package com.zalrobex.weplansdk

/**
 * Reads the CPU: how many cores there are and one reading per core.
 */
interface SignalReader<T> {
    fun cpuCount(): Int

    fun readCores(): List<T>
}
