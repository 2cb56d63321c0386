/*
 * Converts a CallSessionInfo into a CallStat through the ModelStatConverter contract. parse does
 * not copy fields: it wraps the session, and each getter reads the session when called. Enums pass
 * through the two private when-mappers, cell data becomes a cell stat or the unknown stat, and
 * millisecond fields become TimeDuration values.
 */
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

    override fun getFromClazz(): Class<CallSessionInfo> = CallSessionInfo::class.java

    override fun parse(from: CallSessionInfo): CallStat {
        return CallStatWrapper(from)
    }

    /**
     * An inner class, so it can call the converter's private mappers. It keeps a reference to the
     * session and evaluates each getter on every call.
     */
    inner class CallStatWrapper(private val from: CallSessionInfo): CallStat {
        override fun getCallType(): CallStatType =
            mapCallType(from.callType)
        /**
         * A null start cell maps to CellStat.UnknownCellStat instead of failing, and getCellEnd
         * does the same for the end cell.
         */
        override fun getCellStart(): CellStat<CellIdentityStat, CellSignalStat> =
            from.callStartCellData?.toCellStat() ?: CellStat.UnknownCellStat
        override fun getCellEnd(): CellStat<CellIdentityStat, CellSignalStat> =
            from.callEndCellData?.toCellStat() ?: CellStat.UnknownCellStat
        override fun getConnection(): ConnectionStat =
            from.connectionAtStart.toConnectionStat()
        override fun getDate(): WeplanDate =
            from.startDate
        override fun getMobility(): MobilityStat =
            from.mobilityStart.toMobilityStat()
        override fun getNetworkEnd(): NetworkStat =
            from.networkAtEnd.toNetworkStat()
        override fun getNetworkStart(): NetworkStat =
            from.networkAtStart.toNetworkStat()
        override fun getOffhookTime(): TimeDuration =
            TimeDuration.get(from.offhookTimeInMillis)
        override fun getPhoneNumber(): String =
            from.phoneNumber
        override fun getTotalDuration(): TimeDuration =
            TimeDuration.get(from.totalDurationInMillis)
        override fun getType(): PhoneCallStatType =
            mapPhoneCallType(from.type)

        override fun hasCsfb(): Boolean {
            return from.hasCsFallback()
        }
    }

    /**
     * An exhaustive when with no else branch, so a new CallType2 value fails compilation until it
     * is mapped here.
     */
    private fun mapCallType(callType: CallType2): CallStatType {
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
            // Missed incoming calls are reported as INCOMING, so the stat type cannot tell
            // answered incoming calls from missed ones.
            CallType.INCOMING, CallType.MISSED_INCOMING -> PhoneCallStatType.INCOMING
            CallType.OUTGOING -> PhoneCallStatType.OUTGOING
        }
    }
}
