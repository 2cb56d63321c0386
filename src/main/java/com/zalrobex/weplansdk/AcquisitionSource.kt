package com.zalrobex.weplansdk

/**
 * Acquires one measurement of count probes to url, intervalInSeconds apart (a ping run).
 */
interface AcquisitionSource<T> {
    fun acquire(url: String, count: Int, intervalInSeconds: Double): T
}
