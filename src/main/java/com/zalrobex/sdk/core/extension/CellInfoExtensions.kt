/*
 * Converts Android CellInfo readings into the SDK's NeighbourCell model, pairing a wrapped
 * identity and wrapped signal for each radio technology with connection info. It then offers ways
 * to filter, search and format those lists. A typical path is List<CellInfo>.toCell(), then a
 * filter by CellType or getNeighbours() to build CellRecord entries. The connectionInfo property
 * turns the boot-relative CellInfo timestamp into a wall-clock date. It is read once for each
 * converted cell.
 */
package com.zalrobex.sdk.core.extension

import android.annotation.SuppressLint
import android.os.SystemClock
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.CdmaSignalStrengthWrapper
import com.zalrobex.weplansdk.CdmaCellIdentityWrapper
import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellConnectionInfo2
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.NeighbourCell.CdmaCellData
import com.zalrobex.weplansdk.NeighbourCell.GsmCellData
import com.zalrobex.weplansdk.NeighbourCell.LteCellData
import com.zalrobex.weplansdk.NeighbourCell.NrCellData
import com.zalrobex.weplansdk.NeighbourCell.UnknownCellData
import com.zalrobex.weplansdk.NeighbourCell.WcdmaCellData
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellInfo4
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsmCellIdentityWrapper
import com.zalrobex.weplansdk.GsmSignalWrapper
import com.zalrobex.weplansdk.LteCellIdentity
import com.zalrobex.weplansdk.LteSignalStrength
import com.zalrobex.weplansdk.CellIdentityLteWrapper
import com.zalrobex.weplansdk.NrCellIdentityWrapper
import com.zalrobex.weplansdk.NrSignalStrengthWrapper
import com.zalrobex.weplansdk.SimSlotType
import com.zalrobex.weplansdk.WcdmaCellIdentity
import com.zalrobex.weplansdk.WcdmaSignalStrength

@SuppressLint("NewApi")
internal fun CellInfo.toCell(): NeighbourCell<CellIdentity2, CellSignal> {
    // Each branch picks by runtime class. CellInfo subclasses that are not listed, and NR below Q,
    // map to UnknownCellData.
    return when {
        this is CellInfoLte -> {
            LteCellData(
                CellIdentityLteWrapper(cellIdentity),
                LteSignalStrength(cellSignalStrength),
                connectionInfo
            )
        }
        this is CellInfoWcdma -> {
            WcdmaCellData(
                WcdmaCellIdentity(cellIdentity),
                WcdmaSignalStrength(cellSignalStrength),
                connectionInfo
            )
        }
        this is CellInfoGsm -> {
            GsmCellData(
                GsmCellIdentityWrapper(cellIdentity),
                GsmSignalWrapper(cellSignalStrength),
                connectionInfo
            )
        }
        this is CellInfoCdma -> {
            CdmaCellData(
                CdmaCellIdentityWrapper(cellIdentity),
                CdmaSignalStrengthWrapper(cellSignalStrength),
                connectionInfo
            )
        }
        // Because && short-circuits, the CellInfoNr type test runs only when isAndroidQOrAbove()
        // is true. The casts are needed because CellInfoNr exposes its identity and strength as
        // the base CellIdentity and CellSignalStrength types.
        AndroidVersion.isAndroidQOrAbove() && this is CellInfoNr -> {
            NrCellData(
                NrCellIdentityWrapper(this.cellIdentity as CellIdentityNr),
                NrSignalStrengthWrapper(this.cellSignalStrength as CellSignalStrengthNr),
                connectionInfo
            )
        }
        else -> UnknownCellData
    }

}

@SuppressLint("NewApi")
internal fun List<CellInfo>.toCell(): List<NeighbourCell<CellIdentity2, CellSignal>> {
    // Order and size are kept: every input yields exactly one entry, including UnknownCellData
    // ones.
    return map { it.toCell() }
}

/**
 * The cast relies on each NeighbourCell with type CDMA being a CdmaCellData; a mismatch would throw
 * ClassCastException. The same holds for the other filters below.
 */
internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.filterCdma(): List<CdmaCellData> {
    return filter { it.type == CellType.CDMA }.map { it as CdmaCellData }
}

internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.filterGsm(): List<GsmCellData> {
    return filter { it.type == CellType.GSM }.map { it as GsmCellData }
}

internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.filterLte(): List<LteCellData> {
    return filter { it.type == CellType.LTE }.map { it as LteCellData }
}

internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.filterNr(): List<NrCellData> {
    return filter { it.type == CellType.NR }.map { it as NrCellData }
}

internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.filterWcdma(): List<WcdmaCellData> {
    return filter { it.type == CellType.WCDMA }.map { it as WcdmaCellData }
}

/**
 * Returns every LTE cell whose pci and enbId both match, in list order, or an empty list when none
 * do. Each identity must be an LteCellIdentity or the cast throws.
 */
internal fun List<LteCellData>.find(pci: Int, enbId: Int): List<LteCellData> {
    return filter {
        val cellIdentity = it.identity as LteCellIdentity
        cellIdentity.pci == pci &&
            cellIdentity.enbId == enbId
    }
}

internal val CellInfo.connectionInfo: CellConnectionInfo2
    get() {

        // Below P the shared empty connection info is returned. Example: if now is 1,000,000 ms
        // and elapsedRealtime is 400,000 ms, the boot time is 600,000 ms. A timeStamp of
        // 300,000,000,000 ns then adds 300,000 ms, so the date is 900,000 ms.
        return if (AndroidVersion.isAndroidPOrAbove()) {
            // Wall-clock time at which the device booted
            val baseDate = WeplanDate(WeplanDateUtils.nowMillis() - SystemClock.elapsedRealtime())

            // timeStamp is given in nanoseconds since boot
            CurrentCellConnectionInfo(
                registered = isRegistered,
                cellConnectionStatus = SimSlotType.fromValue(cellConnectionStatus),
                date = WeplanDate(baseDate.millis + (timeStamp / 1000000L)))
        } else {
            CellConnectionInfo2.EmptyCellConnectionInfo
        }
    }

/**
 * Cells whose identity reports isInvalid() are dropped first. The rest are converted with
 * toCellRecord(), and any null record is dropped as well.
 */
internal fun List<NeighbourCell<CellIdentity2, CellSignal>>.getNeighbours(): List<CellRecord<CellInfo4, CellCoverage>> {
    return this.filterNot { it.identity.isInvalid() }.mapNotNull { it.toCellRecord() as CellRecord<CellInfo4, CellCoverage>? }
}

/**
 * Starts with a header line and adds one line per cell with its connection status, type and
 * cellId. An empty list yields only the header.
 */
internal fun <I: CellIdentity2, S: CellSignal> List<NeighbourCell<I, S>>.toCellListString(): String {
    val sb = StringBuilder().append("Cells:\n")
    forEach {
        sb.append("[${it.connection.cellConnectionStatus}] ${" - type: ${it.identity.type}, pci: ${it.identity.cellId}\n"}")
    }
    return sb.toString()
}

/**
 * Each line shows the connection status, pci, earfcn and enbId. The cast to LteCellIdentity throws
 * if an entry holds another identity type.
 */
internal fun List<LteCellData>.toLteCellListString(): String {
    val sb = StringBuilder().append("Cells Lte:\n")
    forEach {
        sb.append("[${it.connection.cellConnectionStatus}] ${" - pci: ${(it.identity as LteCellIdentity).pci}, earfcn: ${it.identity.earfcn}, bandwidth: ${it.identity.enbId}\n"}")
    }
    return sb.toString()
}
