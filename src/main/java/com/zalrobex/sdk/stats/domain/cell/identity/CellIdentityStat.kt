package com.zalrobex.sdk.stats.domain.cell.identity

/**
 * The identity of a cell. cellId is the technology's full id widened to Long.
 */
interface CellIdentityStat {
    val cellId: Long
    val operatorNameShort: String?
    val operatorNameLong: String?

    /**
     * The cell id as shown to the user.
     */
    val nonEncriptedCellId: String
        get() = cellId.toString()

    /** MCC (3 digits) and MNC (2 digits) of the cell's network, where its kind carries them. */
    val networkOperator: String?
        get() = when (this) {
            is CellGsmIdentityStat -> "%03d%02d".format(mcc, mnc)
            is CellLteIdentityStat -> "%03d%02d".format(mcc, mnc)
            is CellNrIdentityStat -> "%03d%02d".format(mcc, mnc)
            else -> null
        }

    /**
     * Stands in where no identity is known; its id is Long.MAX_VALUE, so CellStat.isIdentified
     * reads it as unidentified.
     */
    object FakeCellIdentity : CellIdentityStat {
        override val cellId: Long = Long.MAX_VALUE
        override val operatorNameShort: String? = null
        override val operatorNameLong: String? = null
    }
}
