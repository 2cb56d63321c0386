package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.call.CallStatType
import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

class CallStatConverter : ModelStatConverter<CallSessionInfo, CallStat> {

    override val fromClazz: Class<CallSessionInfo> = CallSessionInfo::class.java

    override fun parse(from: CallSessionInfo): CallStat {
        // The wrapper reads from the session on every access instead of copying its values.
        return CallStatWrapper(from)
    }

    /**
     * Declared inner so the getters can use the converter's private mapping functions.
     */
    inner class CallStatWrapper(private val from: CallSessionInfo): CallStat {
        override val callType: CallStatType
            get() = mapCallType(from.callType)
        override val cellStart: CellStat<CellIdentityStat, CellSignalStat>
            get() = from.callStartCellData?.toCellStat() ?: CellStat.UnknownCellStat
        override val cellEnd: CellStat<CellIdentityStat, CellSignalStat>
            get() = from.callEndCellData?.toCellStat() ?: CellStat.UnknownCellStat
        override val connection: ConnectionStat
            get() = from.connectionAtStart.toConnectionStat()
        override val date: WeplanDate
            get() = from.startDate
        override val mobility: MobilityStat
            get() = MobilityStatMapper.toMobilityStat(from.mobilityStart)
        override val networkEnd: NetworkStat
            get() = from.networkAtEnd.toNetworkStat()
        override val networkStart: NetworkStat
            get() = from.networkAtStart.toNetworkStat()
        override val offhookTime: TimeDuration
            get() = TimeDuration.get(from.offhookTimeInMillis)
        override val phoneNumber: String
            get() = from.phoneNumber
        override val totalDuration: TimeDuration
            get() = TimeDuration.get(from.totalDurationInMillis)
        override val type: PhoneCallStatType
            get() = mapPhoneCallType(from.type)

        override fun hasCsfb(): Boolean {
            return from.hasCsFallback()
        }
    }

    private fun mapCallType(callType: CallType2): CallStatType {
        // Both whens are exhaustive, so adding a new enum constant breaks the build until it is
        // mapped here.
        return when (callType) {
            CallType2.None -> CallStatType.None
            CallType2.Call -> CallStatType.Call
            CallType2.Voip -> CallStatType.Voip
            CallType2.CallScreening -> CallStatType.CallScreening
            CallType2.CallRedirect -> CallStatType.CallRedirect
            CallType2.VoipRedirect -> CallStatType.VoipRedirect
        }
    }

    private fun mapPhoneCallType(callType: CallType): PhoneCallStatType {
        return when(callType) {
            CallType.UNKNOWN -> PhoneCallStatType.UNKNOWN
            // Missed incoming calls are reported as INCOMING, so stats cannot tell them apart from
            // answered ones.
            CallType.INCOMING, CallType.MISSED_INCOMING -> PhoneCallStatType.INCOMING
            CallType.OUTGOING -> PhoneCallStatType.OUTGOING
        }
    }
}
