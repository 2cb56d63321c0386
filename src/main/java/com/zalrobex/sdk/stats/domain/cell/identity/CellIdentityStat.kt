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

    /** The technology of this identity, read from its kind; UNKNOWN for any other. */
    val type: com.zalrobex.sdk.stats.domain.cell.CellTypeStat
        get() = when (this) {
            is CellCdmaIdentityStat -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.CDMA
            is CellGsmIdentityStat -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.GSM
            is CellWcdmaIdentityStat -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.WCDMA
            is CellLteIdentityStat -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.LTE
            is CellNrIdentityStat -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.NR
            else -> com.zalrobex.sdk.stats.domain.cell.CellTypeStat.UNKNOWN
        }

    /** MCC (3 digits) and MNC (2 digits) of the cell's network, where its kind carries them. */
    val networkOperator: String?
        get() = when (this) {
            is CellGsmIdentityStat -> "%03d%02d".format(mcc, mnc)
            is CellWcdmaIdentityStat -> "%03d%02d".format(mcc, mnc)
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
