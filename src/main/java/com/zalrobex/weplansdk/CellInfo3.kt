package com.zalrobex.weplansdk

internal interface CellInfo3 : CellInfo4 {
    val bsic: Int
    val arfcn: Int

    /**
     * Always GSM; arfcn and bsic supply the generic defaults.
     */
    override fun getRadioType(): CellType {
        return CellType.GSM
    }

    override fun getArfcnDefault(): Int {
        return this.arfcn
    }

    override fun getBsicDefault(): Int {
        return this.bsic
    }
}
