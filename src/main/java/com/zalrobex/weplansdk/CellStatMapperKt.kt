/*
 * Adapts the SDK's internal cell records into the stats-domain interfaces. The public entry points
 * take a neighbourhood, a connection info or a neighbour cell. Each builds a CellStat from an
 * identity and a signal, choosing a private adapter by the concrete type of each. Every adapter is
 * an anonymous object whose getters read from the wrapped source each time a value is asked for,
 * rather than copying values when the adapter is built. Missing or unrecognized identities become
 * CellIdentityStat.FakeCellIdentity, and missing or unrecognized signals become
 * UnknownCellSignalStat.Instance, so callers never receive null.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.CellEnvironmentStat
import com.zalrobex.sdk.stats.domain.cell.CellStat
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

/**
 * Returns a view whose cells are converted lazily: nothing is mapped until first requested. Each
 * result is then cached for the life of the returned object, so a later change to which cell is
 * primary, or to the secondary list, is not seen after first access. The default lazy is
 * synchronized, so each conversion runs at most once even with concurrent callers.
 */
fun CellNeighbourhood.toCellEnvironment(): CellEnvironmentStat {
    return object : CellEnvironmentStat {
        private val primary: CellStat<CellIdentityStat, CellSignalStat> by lazy {
            this@toCellEnvironment.primaryCell.toCellStat()
        }
        /**
         * The mapped list is a new list, so adding to or removing from the source list afterwards
         * does not change it.
         */
        private val secondaryList: List<CellStat<CellIdentityStat, CellSignalStat>> by lazy { 
            this@toCellEnvironment.secondaryCellList.map { it.toCellStat() } 
        }
        override fun getPrimaryCell() = primary
        override fun getSecondaryCellList() = secondaryList

    }
}

/**
 * Either half may be null on a connection info. A missing identity falls back to FakeCellIdentity
 * and a missing signal to UnknownCellSignalStat.Instance, so a CellStat is always produced.
 */
fun CellConnectionInfo.toCellStat(): CellStat<CellIdentityStat, CellSignalStat> {
    return CellStat.get(
        identity?.toCellIdentity() ?: CellIdentityStat.FakeCellIdentity,
        signalStrength?.toCellSignal() ?: UnknownCellSignalStat.Instance,
    )
}

/**
 * Unlike the connection-info version, the identity is used directly with no null fallback; only
 * the signal may be missing.
 */
fun NeighbourCell<CellIdentity2, CellSignal>.toCellStat(): CellStat<CellIdentityStat, CellSignalStat> {
    return CellStat.get(
        identity.toCellIdentity(),
        signalStrength?.toCellSignal() ?: UnknownCellSignalStat.Instance,
    )
}

/**
 * CDMA identity adapter; all fields pass through unchanged, including latitude and longitude as
 * Ints.
 */
private fun CellIdentity5.toCdmaIdentity() = object : CellCdmaIdentityStat {
    override val basestationId: Int
        get() = this@toCdmaIdentity.basestationId
    override val cellId: Long
        get() = this@toCdmaIdentity.cellId
    override val latitude: Int
        get() = this@toCdmaIdentity.latitude
    override val longitude: Int
        get() = this@toCdmaIdentity.longitude
    override val networkId: Int
        get() = this@toCdmaIdentity.networkId
    override val operatorNameLong: String?
        get() = this@toCdmaIdentity.operatorNameLong
    override val operatorNameShort: String?
        get() = this@toCdmaIdentity.operatorNameShort
    override val systemId: Int
        get() = this@toCdmaIdentity.systemId

}

/**
 * GSM identity adapter; cellId is widened with toLong() to fit the shared Long field, while cid
 * keeps the source's Int.
 */
private fun CellIdentityGsm2.toGsmIdentity() = object : CellGsmIdentityStat {
    override val arfcn: Int
        get() = this@toGsmIdentity.arfcn
    override val bsic: Int
        get() = this@toGsmIdentity.bsic
    override val cellId: Long
        get() = this@toGsmIdentity.cellId.toLong()
    override val cid: Int
        get() = this@toGsmIdentity.cid
    override val lac: Int
        get() = this@toGsmIdentity.lac
    override val mcc: Int
        get() = this@toGsmIdentity.mcc
    override val mnc: Int
        get() = this@toGsmIdentity.mnc
    override val operatorNameLong: String?
        get() = this@toGsmIdentity.operatorNameLong
    override val operatorNameShort: String?
        get() = this@toGsmIdentity.operatorNameShort

}

/**
 * Branches are tested top to bottom, so a value matching several types takes the first listed
 * branch (NR, then LTE, WCDMA, GSM, CDMA). Any other type maps to FakeCellIdentity instead of
 * failing.
 */
fun CellIdentity2.toCellIdentity(): CellIdentityStat {
    return when (this) {
        is CellIdentityNr2 -> toNrIdentity()
        is LteCellIdentity -> toLteIdentity()
        is CellIdentityWcdma2 -> toWcdmaIdentity()
        is CellIdentityGsm2 -> toGsmIdentity()
        is CellIdentity5 -> toCdmaIdentity()
        else -> CellIdentityStat.FakeCellIdentity
    }
}

/**
 * LTE identity adapter; cellId goes through toLong(), while ci, pci, tac and earfcn pass through
 * as Ints.
 */
private fun LteCellIdentity.toLteIdentity() = object : CellLteIdentityStat {
    override val cellId: Long
        get() = this@toLteIdentity.cellId.toLong()
    override val ci: Int
        get() = this@toLteIdentity.ci
    override val earfcn: Int
        get() = this@toLteIdentity.earfcn
    override val mcc: Int
        get() = this@toLteIdentity.mcc
    override val mnc: Int
        get() = this@toLteIdentity.mnc
    override val operatorNameLong: String?
        get() = this@toLteIdentity.operatorNameLong
    override val operatorNameShort: String?
        get() = this@toLteIdentity.operatorNameShort
    override val pci: Int
        get() = this@toLteIdentity.pci

    override val tac: Int
        get() = this@toLteIdentity.tac

}

/**
 * NR identity adapter; nci is converted to Long, and nrarfcn is read from the source's dataCode
 * property.
 */
private fun CellIdentityNr2.toNrIdentity() = object : CellNrIdentityStat {
    override val mcc: Int
        get() = this@toNrIdentity.mcc
    override val mnc: Int
        get() = this@toNrIdentity.mnc
    override val nci: Long
        get() = this@toNrIdentity.nci.toLong()
    override val nrarfcn: Int
        get() = this@toNrIdentity.dataCode
    override val operatorNameLong: String?
        get() = this@toNrIdentity.operatorNameLong
    override val operatorNameShort: String?
        get() = this@toNrIdentity.operatorNameShort
    override val pci: Int
        get() = this@toNrIdentity.pci
    override val tac: Int
        get() = this@toNrIdentity.tac

}

/**
 * Carries both the CSI-based and the SS-based RSRP, RSRQ and SINR next to the generic dbm, level
 * and asuLevel, each read from the source on access.
 */
private fun NrSignalInfo.toNrSignal(): CellNrSignalStat {
    return object : CellNrSignalStat {
        override val asuLevel: Int
            get() = this@toNrSignal.asuLevel
        override val csiRsrp: Int
            get() = this@toNrSignal.csiRsrp
        override val csiRsrq: Int
            get() = this@toNrSignal.csiRsrq
        override val csiSinr: Int
            get() = this@toNrSignal.csiSinr
        override val dbm: Int
            get() = this@toNrSignal.dbm
        override val level: Int
            get() = this@toNrSignal.level
        override val ssRsrp: Int
            get() = this@toNrSignal.ssRsrp
        override val ssRsrq: Int
            get() = this@toNrSignal.ssRsrq
        override val ssSinr: Int
            get() = this@toNrSignal.ssSinr
    }
}

/**
 * WCDMA identity adapter; cellId goes through toLong(), while psc and uarfcn pass through as Ints.
 */
private fun CellIdentityWcdma2.toWcdmaIdentity() = object : CellWcdmaIdentityStat {
    override val cellId: Long
        get() = this@toWcdmaIdentity.cellId.toLong()
    override val cid: Int
        get() = this@toWcdmaIdentity.cid
    override val lac: Int
        get() = this@toWcdmaIdentity.lac
    override val mcc: Int
        get() = this@toWcdmaIdentity.mcc
    override val mnc: Int
        get() = this@toWcdmaIdentity.mnc
    override val operatorNameLong: String?
        get() = this@toWcdmaIdentity.operatorNameLong
    override val operatorNameShort: String?
        get() = this@toWcdmaIdentity.operatorNameShort
    override val psc: Int
        get() = this@toWcdmaIdentity.psc
    override val uarfcn: Int
        get() = this@toWcdmaIdentity.uarfcn

}

/**
 * Carries separate CDMA and EVDO readings next to the combined dbm and level, all passed through
 * unchanged.
 */
private fun CdmaSignalData.toCdmaSignal() =
    object : CellCdmaSignalStat {
        override val asuLevel: Int
            get() = this@toCdmaSignal.asuLevel
        override val cdmaDbm: Int
            get() = this@toCdmaSignal.cdmaDbm
        override val cdmaEcio: Int
            get() = this@toCdmaSignal.cdmaEcio
        override val cdmaLevel: Int
            get() = this@toCdmaSignal.cdmaLevel
        override val dbm: Int
            get() = this@toCdmaSignal.dbm
        override val evdoDbm: Int
            get() = this@toCdmaSignal.evdoDbm
        override val evdoEcio: Int
            get() = this@toCdmaSignal.evdoEcio
        override val evdoLevel: Int
            get() = this@toCdmaSignal.evdoLevel
        override val evdoSnr: Int
            get() = this@toCdmaSignal.evdoSnr
        override val level: Int
            get() = this@toCdmaSignal.level
    }

/**
 * GSM signal adapter; bitErrorRate and timingAdvance are exposed as the source reports them, with
 * no range checks.
 */
private fun CellSignalGsm.toGsmSignal() = object : CellGsmSignalStat {
    override val asuLevel: Int
        get() = this@toGsmSignal.asuLevel
    override val bitErrorRate: Int
        get() = this@toGsmSignal.bitErrorRate
    override val dbm: Int
        get() = this@toGsmSignal.dbm
    override val level: Int
        get() = this@toGsmSignal.level
    override val signalStrength: Int
        get() = this@toGsmSignal.signalStrength
    override val timingAdvance: Int
        get() = this@toGsmSignal.timingAdvance

}

/**
 * LTE signal adapter; rsrp, rsrq, rssnr, cqi and timingAdvance pass through unchanged.
 */
private fun LteSignalStatus.toLteSignal() = object : CellLteSignalStat {
    override val asuLevel: Int
        get() = this@toLteSignal.asuLevel
    override val cqi: Int
        get() = this@toLteSignal.cqi
    override val dbm: Int
        get() = this@toLteSignal.dbm
    override val level: Int
        get() = this@toLteSignal.level
    override val rsrp: Int
        get() = this@toLteSignal.rsrp
    override val rsrq: Int
        get() = this@toLteSignal.rsrq
    override val rssnr: Int
        get() = this@toLteSignal.rssnr
    override val signalStrength: Int
        get() = this@toLteSignal.signalStrength
    override val timingAdvance: Int
        get() = this@toLteSignal.timingAdvance

}

/**
 * Branches are tested in order (NR, LTE, WCDMA, GSM, CDMA), so the first matching type wins.
 * Anything else yields UnknownCellSignalStat.Instance, which keeps the result non-null.
 */
fun CellSignal.toCellSignal(): CellSignalStat {
    return when (this) {
        is NrSignalInfo -> toNrSignal()
        is LteSignalStatus -> toLteSignal()
        is WcdmaSignal2 -> toWcdmaSignal()
        is CellSignalGsm -> toGsmSignal()
        is CdmaSignalData -> toCdmaSignal()
        else -> UnknownCellSignalStat.Instance
    }
}

/**
 * WCDMA signal adapter; rscp, ecNo and rssi pass through unchanged next to the generic dbm and
 * level.
 */
private fun WcdmaSignal2.toWcdmaSignal(): CellWcdmaSignalStat {
    return object : CellWcdmaSignalStat {
        override val asuLevel: Int
            get() = this@toWcdmaSignal.asuLevel
        override val bitErrorRate: Int
            get() = this@toWcdmaSignal.bitErrorRate
        override val dbm: Int
            get() = this@toWcdmaSignal.dbm
        override val ecNo: Int
            get() = this@toWcdmaSignal.ecNo
        override val level: Int
            get() = this@toWcdmaSignal.level
        override val rscp: Int
            get() = this@toWcdmaSignal.rscp
        override val rssi: Int
            get() = this@toWcdmaSignal.rssi
    }
}
