package com.zalrobex.weplansdk

interface CdmaSignalData : CellSignal {

    fun getCdmaDbm(): Int
    fun getCdmaEcio(): Int
    fun getCdmaLevel(): Int

    fun getEvdoDbm(): Int
    fun getEvdoEcio(): Int
    fun getEvdoLevel(): Int
    fun getEvdoSnr(): Int

    /**
     * Implementations report CDMA unless they override this default.
     */
    override val type: CellType
        get() = CellType.CDMA
}
