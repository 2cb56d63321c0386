/*
 * Exposes CDMA and EVDO signal readings as a cell signal whose type is always CDMA.
 */
package com.zalrobex.weplansdk

interface CdmaSignalData : CellSignal {

    val cdmaDbm: Int
    val cdmaEcio: Int
    val cdmaLevel: Int

    val evdoDbm: Int
    val evdoEcio: Int
    val evdoLevel: Int
    val evdoSnr: Int

    override val type: CellType
        get() = CellType.CDMA
}
