package com.zalrobex.weplansdk

/**
 * Each subclass fixes type to its own CellType value, so only cellId and the area code vary per
 * instance.
 */
sealed class CellIdentity6 constructor(
    @v9.c_2("cellId") @v9.a_2
    private val cellId: Long, @v9.c_2("type") @v9.a_2
    private val type: Int
) {

    companion object CellIdentityFactory {

        fun fromCellIdentity(cellIdentity: CellIdentity2): CellIdentity6 {
            return when {
                // WCDMA keeps lac, LTE and NR keep tac, and any other identity keeps only its
                // cellId.
                cellIdentity is WcdmaCellIdentity2 ->
                    WcdmaCell(
                        cellIdentity.cellId,
                        cellIdentity.lac
                    )
                cellIdentity is LteCellIdentity ->
                    LteCell(
                        cellIdentity.cellId,
                        cellIdentity.tac
                    )
                // NR is matched only from Android Q. On older versions, an NrCellIdentity falls
                // through to UnknownCellIdentity.
                AndroidVersion.isAndroidQOrAbove() && cellIdentity is NrCellIdentity ->
                    NrCell(
                        cellIdentity.cellId,
                        cellIdentity.tac
                    )
                else ->
                    UnknownCellIdentity(
                        cellIdentity.cellId
                    )
            }
        }

    }

    class UnknownCellIdentity(cellId: Long): CellIdentity6(cellId, CellType.UNKNOWN.value)

    class WcdmaCell(cellId: Long, @v9.c_2("lac") @v9.a_2 private val lac: Int):
        CellIdentity6(cellId, CellType.WCDMA.value) {

        /**
         * Prints only the area code; cellId and type are left out.
         */
        override fun toString(): String = "CellWCDMA: {lac: $lac}"
    }

    class LteCell(cellId: Long, @v9.c_2("tac") @v9.a_2 private val tac: Int):
        CellIdentity6(cellId, CellType.LTE.value) {
        override fun toString(): String = "CellLTE: {tac: $tac}"
    }

    class NrCell(cellId: Long, @v9.c_2("tac") @v9.a_2 private val tac: Int):
        CellIdentity6(cellId, CellType.NR.value) {
        override fun toString(): String = "CellNR: {tac: $tac}"
    }
}
