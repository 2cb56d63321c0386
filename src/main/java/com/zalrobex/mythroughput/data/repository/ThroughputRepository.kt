/*
 * Forwards every query and write to ThroughputLocalDataSource unchanged, adding no caching,
 * mapping or validation of its own. Reads meant for observation return LiveData, while single-row
 * lookups, inserts and updates are suspend functions, and the delete and count calls are plain
 * blocking functions. Per-minute rows (ThroughputByMinute), short-lived live rows (ThroughputLive)
 * and Throughput rows each have their own insert, query and update or delete path.
 */
package com.zalrobex.mythroughput.data.repository

import androidx.lifecycle.LiveData
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinute

class ThroughputRepository(private val throughputLocalDataSource: ThroughputLocalDataSource) {

    /**
     * Both the time range and the connection filter are applied by the data source; an empty
     * connection list is passed through as is.
     */
    fun getThroughputBetween(from: Long, to: Long, connections: List<Connection>): LiveData<List<Throughput>> {
        return throughputLocalDataSource.getThroughputBetween(from, to, connections)
    }

    suspend fun insertThroughputByMinute(throughput: ThroughputByMinute) {
        throughputLocalDataSource.insert(throughput)
    }

    suspend fun insertLiveThroughput(throughput: ThroughputLive) {
        throughputLocalDataSource.insert(throughput)
    }

    /**
     * Not a suspend function, so it runs synchronously on whatever thread calls it; the same holds
     * for getBefore and deleteThroughputByMinute.
     */
    fun deleteThroughputLive(until: Long) {
        throughputLocalDataSource.deleteThroughputLive(until)
    }

    fun getThroughputLive(from: Long): LiveData<List<ThroughputLive>> {
        return throughputLocalDataSource.getThroughputLive(from)
    }

    fun getThroughputByMinuteAfter(minute: Long, connections: List<Connection>): LiveData<List<Throughput>> {
        return throughputLocalDataSource.getThroughputByMinuteAfter(minute, connections)
    }

    fun getBefore(timestamp: Long): Int {
        return throughputLocalDataSource.getBefore(timestamp)
    }

    fun deleteThroughputByMinute(timestamp: Long) {
        throughputLocalDataSource.deleteThroughputByMinute(timestamp)
    }

    suspend fun getThroughputByMinute(timestamp: Long, connection: Connection): ThroughputByMinute? {
        return throughputLocalDataSource.getThroughputByMinute(timestamp, connection)
    }

    /**
     * Despite the parameter name, the second argument is a Connection value, not an SSID string.
     */
    suspend fun getThroughputByMinuteWifi(timestamp: Long, ssid: Connection): ThroughputByMinute? {
        return throughputLocalDataSource.getThroughputByMinuteWifi(timestamp, ssid)
    }

    suspend fun updateThroughputByMinute(throughput: ThroughputByMinute) {
        throughputLocalDataSource.updateThroughputByMinute(throughput)
    }

    suspend fun insert(throughput: Throughput) {
        throughputLocalDataSource.insert(throughput)
    }

    /**
     * The row is chosen only by its id, so the caller needs that id before updating the byte
     * counts.
     */
    suspend fun updateThroughput(bytesIn: Long, bytesOut: Long, id: Int) {
        throughputLocalDataSource.updateThroughput(bytesIn, bytesOut, id)
    }

    /**
     * Mobile rows are matched on subscription and carrier, while the Wi-Fi lookup below matches on
     * BSSID instead.
     */
    suspend fun getThroughput(timestamp: Long, connection: Connection, subscriptionId: Int, carrier: String): Throughput? {
        return throughputLocalDataSource.getThroughput(timestamp, connection, subscriptionId, carrier)
    }

    suspend fun getThroughputWifi(timestamp: Long, connection: Connection, bssid: String): Throughput? {
        return throughputLocalDataSource.getThroughputWifi(timestamp, connection, bssid)
    }

}
