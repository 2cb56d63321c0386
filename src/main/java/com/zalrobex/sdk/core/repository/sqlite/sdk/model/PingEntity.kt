/*
 * Persists a ping measurement as a row of the ping table on top of the event syncable base.
 * setCustomData flattens a PingSnapshot into one JSON string and two integers, and the getters
 * rebuild typed values from those columns on each read.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.PingSnapshot
import com.zalrobex.weplansdk.SubscriptionCoverageSource
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ping")
internal class PingEntity : EventSyncableEntity<PingSnapshot>(),
    SubscriptionCoverageSource {

    /**
     * Exposes the generated row key from the base entity as a read-only id.
     */
    val id: Int get() = rowId

    @DatabaseField(columnName = Field.PING_INFO)
    private var pingInfoRaw: String? = null
    /**
     * Parses the stored JSON on every access. If PingResult.fromJson returns null, the !! throws,
     * so a row must be filled through setCustomData before it is read.
     */
    override val pingInfo: PingResult
        get() = PingResult.fromJson(pingInfoRaw)!!

    @DatabaseField(columnName = Field.NETWORK)
    private var networkCode: Int = 0
    /**
     * Passes both stored integers, the network code and the coverage generation, to the factory
     * together, so the two columns must be written as a pair, as setCustomData does.
     */
    override val network: NetworkType2
        get() = NetworkType2.CellNetworkFactory.create(networkCode, coverage)

    @DatabaseField(columnName = Field.COVERAGE)
    private var coverage: Int = 0

    override fun setCustomData(syncableInfo: PingSnapshot) {
        pingInfoRaw = syncableInfo.pingInfo.toJsonString()
        networkCode = syncableInfo.network.value
        coverage = syncableInfo.network.coverage.generation
    }

    /**
     * Falls back to NeighbourCell.UnknownCellData when the base entity yields no cell, so callers
     * of this property never receive null.
     */
    override val cellSdk: NeighbourCell<CellIdentity2, CellSignal>
        get() = super<EventSyncableEntity>.cellSdk ?: NeighbourCell.UnknownCellData

    object Field {
        const val PING_INFO = "ping_info"
        const val NETWORK = "network"
        const val COVERAGE = "coverage"
    }

}
