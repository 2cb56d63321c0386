/*
 * LTE signal readings exposed as a CellSignal whose type is always CellType.LTE, supplied by a
 * helper that ignores its argument.
 */
package com.zalrobex.weplansdk

interface LteSignalStatus : CellSignal {
    val rssi: Int
    val rsrp: Int
    val rsrq: Int
    val rssnr: Int
    val cqi: Int
    val signalStrength: Int
    val timingAdvance: Int

    override val type: CellType
        get() = LteSignalStatusDefaults.getCellType(this)

    object LteSignalStatusDefaults {
        fun getCellType(lteSignalStatus: LteSignalStatus): CellType {
            return CellType.LTE
        }
    }
}
