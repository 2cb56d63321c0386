package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.call.CallStatType
import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one call: its kind, duration, the network and cell at its start and end. The phone
 * number is not stored.
 */
internal class CallStatEntity : BaseEntity<CallStat>(), CallStat {

    internal object Field {
        const val CONNECTION = "connection"
        const val TYPE = "type"
        const val CALL_TYPE = "call_type"
        const val DURATION = "duration"
        const val CSFB = "csfb"
        const val OFFHOOK_TIME = "offhook_time"
        const val MOBILITY = "mobility"
        const val NETWORK_START = "network_start"
        const val CELL_START = "cell_start"
        const val NETWORK_END = "network_end"
        const val CELL_END = "cell_end"
    }

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.TYPE)
    var localType: PhoneCallStatType = PhoneCallStatType.UNKNOWN

    @DatabaseField(columnName = Field.CALL_TYPE)
    var localCallType: CallStatType = CallStatType.None

    @DatabaseField(columnName = Field.DURATION)
    var localDuration: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.CSFB)
    var localCsfb: Boolean = false

    @DatabaseField(columnName = Field.OFFHOOK_TIME)
    var localOffhookTime: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.MOBILITY)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = Field.NETWORK_START)
    var localNetworkStart: NetworkStat = NetworkStat.NETWORK_TYPE_UNKNOWN

    @DatabaseField(columnName = Field.CELL_START)
    var localCellStart: CellStat<CellIdentityStat, CellSignalStat> = CellStat.UnknownCellStat

    @DatabaseField(columnName = Field.NETWORK_END)
    var localNetworkEnd: NetworkStat = NetworkStat.NETWORK_TYPE_UNKNOWN

    @DatabaseField(columnName = Field.CELL_END)
    var localCellEnd: CellStat<CellIdentityStat, CellSignalStat> = CellStat.UnknownCellStat

    override fun bind(data: CallStat) {
        init(data.date)

        this.localConnection = data.connection
        this.localType = data.type
        this.localCallType = data.callType
        this.localDuration = data.totalDuration
        this.localCsfb = data.hasCsfb()
        this.localOffhookTime = data.offhookTime
        this.localMobility = data.mobility
        this.localNetworkStart = data.networkStart
        this.localCellStart = data.cellStart
        this.localNetworkEnd = data.networkEnd
        this.localCellEnd = data.cellEnd
    }

    override fun getConnection(): ConnectionStat = localConnection

    override fun getCallType(): CallStatType = localCallType

    override fun getTotalDuration(): TimeDuration = localDuration

    override fun getOffhookTime(): TimeDuration = localOffhookTime

    override fun getType(): PhoneCallStatType = localType

    override fun getPhoneNumber(): String = ""

    override fun getCellStart(): CellStat<CellIdentityStat, CellSignalStat> = localCellStart

    override fun getCellEnd(): CellStat<CellIdentityStat, CellSignalStat> = localCellEnd

    override fun getMobility(): MobilityStat = localMobility

    override fun getNetworkStart(): NetworkStat = localNetworkStart

    override fun getNetworkEnd(): NetworkStat = localNetworkEnd

    override fun hasCsfb(): Boolean = localCsfb
}
