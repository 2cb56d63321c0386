/*
 * Adapts Android's CellSignalStrengthCdma to the CdmaSignalData interface by forwarding each
 * property to the wrapped platform object. Nothing is cached, so every read returns whatever that
 * object holds at that moment, and the wrapper never changes it.
 */
package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthCdma

class CdmaSignalStrengthWrapper(private val cellSignalStrengthCdma: CellSignalStrengthCdma)
    : CdmaSignalData {
    override val asuLevel: Int
        get() = cellSignalStrengthCdma.asuLevel

    override val cdmaDbm: Int
        get() = cellSignalStrengthCdma.cdmaDbm

    override val cdmaEcio: Int
        get() = cellSignalStrengthCdma.cdmaEcio

    override val cdmaLevel: Int
        get() = cellSignalStrengthCdma.cdmaLevel

    override val dbm: Int
        get() = cellSignalStrengthCdma.dbm

    override val evdoDbm: Int
        get() = cellSignalStrengthCdma.evdoDbm

    override val evdoEcio: Int
        get() = cellSignalStrengthCdma.evdoEcio

    override val evdoLevel: Int
        get() = cellSignalStrengthCdma.evdoLevel

    override val evdoSnr: Int
        get() = cellSignalStrengthCdma.evdoSnr

    override val level: Int
        get() = cellSignalStrengthCdma.level

    /**
     * Uses the platform object's own text, so logged output matches Android's representation.
     */
    override fun toString(): String = cellSignalStrengthCdma.toString()

}
