/*
 * Adapts between domain throughput models and three DAOs. Writes turn a domain object into its
 * entity, and reads return either single results or LiveData streams. Hourly totals go through
 * throughputDao, per-minute totals through throughputByMinuteDao and live samples through
 * throughputLiveDao. All insert and update methods, plus the one-off lookups, are suspend
 * functions. The delete methods, getBefore and the LiveData queries are plain calls whose
 * threading is left to the DAO.
 */
package com.zalrobex.mythroughput.data.dataSource

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao
import com.zalrobex.mythroughput.data.dao.ThroughputDao
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.model.ThroughputByMinuteEntity
import com.zalrobex.mythroughput.data.model.ThroughputEntity
import com.zalrobex.mythroughput.data.model.ThroughputLiveEntity
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinute

class ThroughputLocalDataSource(
        private val throughputDao: ThroughputDao,
        private val throughputLiveDao: ThroughputLiveDao,
        private val throughputByMinuteDao: ThroughputByMinuteDao
) {

    /**
     * Entity fields are passed by position, so this argument order must follow ThroughputEntity's
     * constructor. Swapping two Long or two String values would still compile but store them in
     * the wrong columns.
     */
    suspend fun insert(throughput: Throughput) = throughputDao.insert(
            ThroughputEntity(
                    throughput.timestampHour,
                    throughput.bytesInSum,
                    throughput.bytesOutSum,
                    throughput.connection,
                    throughput.id,
                    throughput.bssid,
                    throughput.ssid,
                    throughput.carrier,
                    throughput.subscriptionId
            )
    )

    suspend fun insert(throughputLive: ThroughputLive) = throughputLiveDao.insert(
            ThroughputLiveEntity(
                    throughputLive.timestamp,
                    throughputLive.bytesIn,
                    throughputLive.bytesOut
            )
    )

    /**
     * The order differs from the hourly entity: connection comes second here, before the byte
     * sums.
     */
    suspend fun insert(throughput: ThroughputByMinute) = throughputByMinuteDao.insert(
            ThroughputByMinuteEntity(
                    throughput.timestampHour,
                    throughput.connection,
                    throughput.bytesInSum,
                    throughput.bytesOutSum
            )
    )

    fun deleteThroughputByMinute(timestamp: Long) = throughputByMinuteDao.deleteThroughput(timestamp)

    fun deleteThroughputLive(timestamp: Long) = throughputLiveDao.deleteLiveThroughput(timestamp)

    fun getBefore(timestamp: Long): Int = throughputDao.getBefore(timestamp)

    suspend fun getThroughput(timestamp: Long, connection: Connection, subscriptionId: Int, carrier: String) =
            throughputDao.getThroughput(timestamp, connection, subscriptionId, carrier)

    fun getThroughputBetween(timestampHourStart: Long, timestampHourEnd: Long, connections: List<Connection>) =
            throughputDao.getThroughputBetween(timestampHourStart, timestampHourEnd, connections) as LiveData<List<Throughput>>

    fun getThroughputByMinuteAfter(timestamp: Long, connections: List<Connection>): LiveData<List<Throughput>> =
            throughputByMinuteDao.getThroughputAfter(timestamp, connections).map { list: List<ThroughputByMinuteEntity> ->
                list.map { it.toThroghput() }.toMutableList()
            }

    /**
     * Unlike the per-minute stream, the entity list is passed on as List<ThroughputLive> by a cast
     * rather than converted element by element.
     */
    fun getThroughputLive(timestamp: Long): LiveData<List<ThroughputLive>> =
            throughputLiveDao.getThroughput(timestamp).map { it: List<ThroughputLiveEntity> ->
                it as List<ThroughputLive>
            }

    suspend fun getThroughputByMinuteWifi(timestamp: Long, connection: Connection) =
            throughputByMinuteDao.getThroughputWifi(timestamp, connection)

    suspend fun getThroughputByMinute(timestamp: Long, connection: Connection) =
            throughputByMinuteDao.getThroughput(timestamp, connection)

    suspend fun getThroughputWifi(timestamp: Long, connection: Connection, ssid: String) =
            throughputDao.getThroughputWifi(timestamp, connection, ssid)

    suspend fun updateThroughput(bytesIn: Long, bytesOut: Long, id: Int) =
            throughputDao.updateThroughput(bytesIn, bytesOut, id)

    /**
     * Sends the new byte sums followed by the hour timestamp and connection. No other field of
     * ThroughputByMinute reaches the DAO.
     */
    suspend fun updateThroughputByMinute(throughput: ThroughputByMinute) =
            throughputByMinuteDao.updateThroughput(
                    throughput.bytesInSum,
                    throughput.bytesOutSum,
                    throughput.timestampHour,
                    throughput.connection
            )
}
