package com.zalrobex.weplansdk

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object NetworkStatsReader {

    /**
     * Synchronized, so concurrent reads from any caller run one at a time.
     */
    @Synchronized
    fun readStatistic(interfaceName: String, file: String) : Long {
        // read a byte statistic from a file in the system
        // example to read received bytes over the network:
        // totalReceived = readStatistic("wlan0", "rx_bytes")
        // to read sent bytes over the network:
        // totalSent = readStatistic("wlan0", "tx_bytes")
        var stat = 0L
        // A missing interface or unreadable file leaves the result at 0, so 0 also means
        // unavailable.
        try {
            val br = BufferedReader(FileReader(File("/sys/class/net/$interfaceName/statistics/$file")))
            // An empty file yields 0.
            stat = br.readLine()?.toLong() ?: 0L
            br.close()
        } catch (e: IOException) {
            // ignore this
        }

        return stat
    }
}
