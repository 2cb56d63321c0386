/*
 * Maps platform signal-strength objects to the SDK's CellSignal wrappers. It also picks one
 * representative signal from a SignalStrength by running each entry through
 * toCellSignalStrength().
 */
package com.zalrobex.sdk.core.extension

import android.annotation.SuppressLint
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength

import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.CdmaSignalStrengthWrapper
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.GsmSignalWrapper
import com.zalrobex.weplansdk.LteSignalStrength
import com.zalrobex.weplansdk.NrSignalStrengthWrapper
import com.zalrobex.weplansdk.WcdmaSignalStrength

internal fun SignalStrength.getSignal(): CellSignal? {
    return if (AndroidVersion.isAndroidQOrAbove()) {
        // Below Q this returns null. Otherwise each reported strength is wrapped and the one whose
        // type has the highest signalLevel wins, with the first one taken on ties. An empty list
        // gives null.
        this.cellSignalStrengths.map { it.toCellSignalStrength() }.maxByOrNull { it.type.signalLevel }
    } else {
        null
    }
}

@SuppressLint("NewApi")
internal fun CellSignalStrength.toCellSignalStrength(): CellSignal {
    // NR is tested first. A strength of any other class becomes UnknownCellSignal.
    return when {
        this is CellSignalStrengthNr -> NrSignalStrengthWrapper(this)
        this is CellSignalStrengthLte -> LteSignalStrength(this)
        this is CellSignalStrengthWcdma -> WcdmaSignalStrength(this)
        this is CellSignalStrengthGsm -> GsmSignalWrapper(this)
        this is CellSignalStrengthCdma -> CdmaSignalStrengthWrapper(this)
        else -> CellSignal.UnknownCellSignal
    }
}
