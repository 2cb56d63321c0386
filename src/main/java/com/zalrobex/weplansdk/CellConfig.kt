/*
 * Describes a cell configuration by physical id and bandwidth, with -1 when a value is not given.
 */
package com.zalrobex.weplansdk

sealed class CellConfig(simSlotType: SimSlotType, private val physicalId: Int, private val bandwidth: Int) {

    class PrimaryCell(physicalId: Int = -1, bandwidth: Int = -1) : CellConfig(SimSlotType.Primary, physicalId, bandwidth)

    override fun toString(): String {
        /**
         * For example, PrimaryCell() prints "PrimaryCell Cell -> Physical Id: -1, Bandwidth: -1".
         */
        return this::class.java.simpleName + " Cell -> Physical Id: $physicalId, Bandwidth: $bandwidth"
    }

}
