/*
 * Converts a CellIdentity2 into a Gson-serializable cell identity made of a cell id, a numeric
 * type and, for the known kinds, a lac or tac. The factory picks the subclass by the runtime type
 * of its input. Each subclass fixes its own type code from CellType, and only fields marked with
 * Expose are meant for output.
 */
package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

sealed class CellIdentity6 constructor(
    @SerializedName("cellId") @Expose
    private val cellId: Long, @SerializedName("type") @Expose
    private val type: Int
) {

    companion object CellIdentityFactory {

        fun fromCellIdentity(cellIdentity: CellIdentity2): CellIdentity6 {
            return when {
                cellIdentity is CellIdentityWcdma2 ->
                    WcdmaCell(
                        cellIdentity.cellId,
                        cellIdentity.lac
                    )
                cellIdentity is LteCellIdentity ->
                    LteCell(
                        cellIdentity.cellId,
                        cellIdentity.tac
                    )
                // The NR branch is taken only on Android Q or above; on older versions an NR
                // identity falls through to the unknown kind with just its cell id.
                AndroidVersion.isAndroidQOrAbove() && cellIdentity is CellIdentityNr2 ->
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

    /**
     * Carries only the cell id, tagged with CellType.UNKNOWN.
     */
    class UnknownCellIdentity(cellId: Long): CellIdentity6(cellId, CellType.UNKNOWN.value)

    class WcdmaCell(cellId: Long, @SerializedName("lac") @Expose private val lac: Int):
        CellIdentity6(cellId, CellType.WCDMA.value) {

        override fun toString(): String = "CellWCDMA: {lac: $lac}"
    }

    class LteCell(cellId: Long, @SerializedName("tac") @Expose private val tac: Int):
        CellIdentity6(cellId, CellType.LTE.value) {
        override fun toString(): String = "CellLTE: {tac: $tac}"
    }

    class NrCell(cellId: Long, @SerializedName("tac") @Expose private val tac: Int):
        CellIdentity6(cellId, CellType.NR.value) {
        override fun toString(): String = "CellNR: {tac: $tac}"
    }
}
