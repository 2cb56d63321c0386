package com.zalrobex.weplansdk

interface LteSignalStatus : CellSignal {
    val rssi: Int
    val rsrp: Int
    val rsrq: Int
    val rssnr: Int
    val cqi: Int
    val signalStrength: Int
    val timingAdvance: Int

    /**
     * Always LTE, whatever the signal values are.
     */
    override fun getCellType(): CellType = LteSignalStatusDefaults.getCellType(this)

    /**
     * The model class and JSON come from CellSignal.CellSignalDefaults, passing this LTE instance.
     */
    override fun getModelClass(): Class<*> {
        return LteSignalStatusDefaults.getModelClass(this)
    }

    override fun toJsonString(): String {
        return LteSignalStatusDefaults.describeJson(this)
    }

    object LteSignalStatusDefaults {
        fun getModelClass(lteSignalStatus: LteSignalStatus): Class<*> {
            return CellSignal.CellSignalDefaults.getSignalClass(lteSignalStatus)
        }

        fun getCellType(lteSignalStatus: LteSignalStatus): CellType {
            return CellType.LTE
        }

        fun describeJson(lteSignalStatus: LteSignalStatus): String {
            return CellSignal.CellSignalDefaults.toJsonString3(lteSignalStatus)
        }
    }
}
