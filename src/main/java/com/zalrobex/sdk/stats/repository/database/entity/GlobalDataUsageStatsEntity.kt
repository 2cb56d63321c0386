/*
 * Persists one global data-usage record through ORMLite and serves it back as a
 * GlobalDataUsageStat. bind copies the source's values into the annotated columns and the getters
 * read them back. Only the cell identity is kept: it is wrapped in a CellStat with a null signal,
 * and getCellIdentity unwraps it again.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.j256.ormlite.field.DatabaseField

internal class GlobalDataUsageStatsEntity: BaseEntity<GlobalDataUsageStat>(), GlobalDataUsageStat {

    internal object Field {
        const val CELL_IDENTITY = "cell_identity"
        const val DURATION = "duration"
        const val CONNECTION = "connection"
        const val NETWORK = "network"
        const val UPLOAD = "upload"
        const val DOWNLOAD = "download"
    }

    /**
     * Holds the cell identity inside a CellStat; the column is named after the identity because no
     * signal is stored with it.
     */
    @DatabaseField(columnName = Field.CELL_IDENTITY)
    var localCellStat: CellStat<CellIdentityStat, CellSignalStat> = CellStat.UnknownCellStat

    @DatabaseField(columnName = Field.DURATION)
    var localDuration: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.NETWORK)
    var localNetwork: NetworkStat = NetworkStat.NETWORK_TYPE_UNKNOWN

    @DatabaseField(columnName = Field.UPLOAD)
    var localUpload: DataConsumption = DataConsumption.get(0)

    @DatabaseField(columnName = Field.DOWNLOAD)
    var localDownload: DataConsumption = DataConsumption.get(0)

    /**
     * Starts with the base class's init(data.date), then copies each value from the source.
     */
    override fun bind(data: GlobalDataUsageStat) {
        init(data.date)

        // Only the identity comes from the source; the signal half of the CellStat is set to null.
        this.localCellStat = CellStat.get(data.cellIdentity, null)
        this.localDuration = data.duration
        this.localConnection = data.connection
        this.localNetwork = data.network
        this.localUpload = data.uploadConsumption
        this.localDownload = data.downloadConsumption
    }

    override fun getCellIdentity(): CellIdentityStat {
        return localCellStat.identity
    }

    override fun getDownloadConsumption(): DataConsumption {
        return localDownload
    }

    override fun getDuration(): TimeDuration {
        return localDuration
    }

    override fun getNetwork(): NetworkStat {
        return localNetwork
    }

    override fun getUploadConsumption(): DataConsumption {
        return localUpload
    }

    override fun getConnection(): ConnectionStat {
        return localConnection
    }

    /**
     * No column backs this value; the call goes to the GlobalDataUsageStat interface's own default
     * implementation.
     */
    override fun getDataConsumption(): DataConsumption {
        return super<GlobalDataUsageStat>.getDataConsumption()
    }

}
