/*
 * Pairs a cell identity with its signal readings in a sealed hierarchy whose subclass fixes the
 * radio technology reported by type. The factory get picks the subclass whose identity and signal
 * types agree. An identity without a signal becomes NoSignalCellStat, and a mismatched pair
 * collapses to the shared UnknownCellStat. FakeSignalStat fills the signal slot wherever no real
 * readings exist, and CellStatSerializer checks for it so that it can leave the signal field out.
 */
package com.zalrobex.sdk.stats.domain.cell

import com.zalrobex.sdk.stats.domain.cell.identity.CellCdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellGsmIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrSignalStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellWcdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellCdmaSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellGsmSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellLteSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellWcdmaSignalStat

sealed class CellStat<out IDENTITY : CellIdentityStat, out SIGNAL : CellSignalStat>(
    val identity: IDENTITY,
    val signal: SIGNAL
) {
        companion object {
            /**
             * The typed pairs are tested before the null check. A non-null signal of another
             * technology than the identity, such as an LTE identity with a GSM signal, falls
             * through to UnknownCellStat, and both inputs are discarded.
             */
            fun get(
                identity: CellIdentityStat,
                signal: CellSignalStat?
            ): CellStat<CellIdentityStat, CellSignalStat> {
                return if (identity is CellNrIdentityStat && signal is CellNrSignalStat) {
                    NrCellStat(identity, signal)

                } else if (identity is CellLteIdentityStat && signal is CellLteSignalStat) {
                    LteCellStat(identity, signal)

                } else if (identity is CellWcdmaIdentityStat && signal is CellWcdmaSignalStat) {
                    WcdmaCellStat(identity, signal)

                } else if (identity is CellGsmIdentityStat && signal is CellGsmSignalStat) {
                    GsmCellStat(identity, signal)

                } else if (identity is CellCdmaIdentityStat && signal is CellCdmaSignalStat) {
                    CdmaCellStat(identity, signal)

                } else if (signal == null) {
                    NoSignalCellStat(identity)
                } else {
                    // Every mismatch returns this same singleton, which carries a placeholder
                    // identity and FakeSignalStat.
                    UnknownCellStat
                }
            }

        }

        /**
         * Rejects exactly two values: 2147483647 (Int.MAX_VALUE widened) and Long.MAX_VALUE. Any
         * other id, including 0 or a negative number, counts as identified.
         */
        fun isIdentified(): Boolean {
            return identity.cellId != Int.MAX_VALUE.toLong() && identity.cellId != Long.MAX_VALUE
        }

    /**
     * Each subclass fixes this value. CellStatSerializer uses it to choose the identity and signal
     * classes, and filterByValidSignal uses it to choose a dbm range.
     */
    abstract val type: CellTypeStat

    class NrCellStat(identity: CellNrIdentityStat, signal: CellNrSignalStat) :
        CellStat<CellNrIdentityStat, CellNrSignalStat>(identity, signal) {
        override val type: CellTypeStat
            get() = CellTypeStat.NR
    }

    class LteCellStat(identity: CellLteIdentityStat, signal: CellLteSignalStat) :
        CellStat<CellLteIdentityStat, CellLteSignalStat>(identity, signal) {
        override val type: CellTypeStat
            get() = CellTypeStat.LTE
    }

    class WcdmaCellStat(identity: CellWcdmaIdentityStat, signal: CellWcdmaSignalStat) :
        CellStat<CellWcdmaIdentityStat, CellWcdmaSignalStat>(identity, signal) {
        override val type: CellTypeStat
            get() = CellTypeStat.WCDMA
    }

    class GsmCellStat(identity: CellGsmIdentityStat, signal: CellGsmSignalStat) :
        CellStat<CellGsmIdentityStat, CellGsmSignalStat>(identity, signal) {
        override val type: CellTypeStat
            get() = CellTypeStat.GSM
    }

    class CdmaCellStat(identity: CellCdmaIdentityStat, signal: CellCdmaSignalStat) :
        CellStat<CellCdmaIdentityStat, CellCdmaSignalStat>(identity, signal) {
        override val type: CellTypeStat
            get() = CellTypeStat.CDMA
    }

    /**
     * Type comes from the identity alone. Identities outside these five report
     * UNKNOWN, which the serializer writes as null.
     */
    class NoSignalCellStat(private val cellIdentity: CellIdentityStat) :
        CellStat<CellIdentityStat, CellSignalStat>(
            cellIdentity,
            FakeSignalStat
        ) {

        override val type: CellTypeStat
            get() = when (cellIdentity) {
                is CellNrIdentityStat -> {
                    CellTypeStat.NR
                }
                is CellLteIdentityStat -> {
                    CellTypeStat.LTE
                }
                is CellWcdmaIdentityStat -> {
                    CellTypeStat.WCDMA
                }
                is CellGsmIdentityStat -> {
                    CellTypeStat.GSM
                }
                is CellCdmaIdentityStat -> {
                    CellTypeStat.CDMA
                }
                else -> {
                    CellTypeStat.UNKNOWN
                }

            }
    }

    /**
     * Its type is always UNKNOWN, so the serializer writes null for it and the signal filter
     * always drops it.
     */
    object UnknownCellStat :
        CellStat<CellIdentityStat, CellSignalStat>(
            CellIdentityStat.FakeCellIdentity,
            FakeSignalStat
        ) {

        override val type: CellTypeStat
            get() = CellTypeStat.UNKNOWN

    }

    /**
     * Every reading is Int.MAX_VALUE, which lies above every dbm range in filterByValidSignal, so
     * a NoSignalCellStat never passes that filter.
     */
    object FakeSignalStat : CellSignalStat {
        override val asuLevel: Int
            get() = Int.MAX_VALUE
        override val dbm: Int
            get() = Int.MAX_VALUE
        override val level: Int
            get() = Int.MAX_VALUE
    }
}
