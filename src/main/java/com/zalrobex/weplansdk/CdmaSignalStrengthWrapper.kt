package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthCdma

/**
 * Adapts the platform CdmaSignalData reads by plain delegation, with no conversion or caching;
 * every call reads the wrapped object.
 */
class CdmaSignalStrengthWrapper(private val cellSignalStrengthCdma: CellSignalStrengthCdma)
    : CdmaSignalData {
    override fun getAsuLevel(): Int = cellSignalStrengthCdma.asuLevel

    override fun getCdmaDbm(): Int = cellSignalStrengthCdma.cdmaDbm

    override fun getCdmaEcio(): Int = cellSignalStrengthCdma.cdmaEcio

    override fun getCdmaLevel(): Int = cellSignalStrengthCdma.cdmaLevel

    override fun getDbm(): Int = cellSignalStrengthCdma.dbm

    override fun getEvdoDbm(): Int = cellSignalStrengthCdma.evdoDbm

    override fun getEvdoEcio(): Int = cellSignalStrengthCdma.evdoEcio

    override fun getEvdoLevel(): Int = cellSignalStrengthCdma.evdoLevel

    override fun getEvdoSnr(): Int = cellSignalStrengthCdma.evdoSnr

    override fun getLevel(): Int = cellSignalStrengthCdma.level

    /**
     * Delegates so logs show the platform's own format.
     */
    override fun toString(): String = cellSignalStrengthCdma.toString()

}
