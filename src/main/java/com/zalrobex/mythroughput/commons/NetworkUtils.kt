/*
 * Reads one counter from the kernel's per-interface statistics under /sys/class/net and returns
 * its first line as a Long.
 */
package com.zalrobex.mythroughput.commons

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object NetworkUtils {
    /**
     * Calls are serialized on the NetworkUtils object's lock.
     */
    @Synchronized
    fun getByInterfaceFile(
        interfaceName: String,
        file: String
    ): Long {
        // Stays 0 if the file is missing, unreadable or empty.
        var bytes: Long = 0

        val txFile = File("/sys/class/net/$interfaceName/statistics/$file")

        try {
            val br = BufferedReader(FileReader(txFile))
            val st = br.readLine()
            if (st != null) bytes = st.toLong()
            br.close()
        } catch (e: IOException) {
            // Unreadable statistics file: report 0
        }

        return bytes
    }
}
