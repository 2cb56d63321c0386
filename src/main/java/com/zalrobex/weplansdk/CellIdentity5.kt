/*
 * Describes a CDMA cell by its system, network and base station ids plus the base station's
 * coordinates. The generic CellIdentity2 fields are derived from these: the cell id is the base
 * station id, the MNC slot carries the system id, and the MCC is fixed at -1.
 */
package com.zalrobex.weplansdk

interface CellIdentity5: CellIdentity2 {
    val systemId: Int
    val networkId: Int
    val basestationId: Int
    val latitude: Int
    val longitude: Int

    override val cellId: Long
        get() = basestationId.toLong()
    override val mccValue: Int
        get() = -1
    override val mncValue: Int
        get() = systemId
    override val nonEncriptedCellId: String
        get() = cellId.toString()
    override val type: CellType
        get() = CellType.CDMA

    /**
     * The base station reports its location unless latitude or longitude is unavailable
     * (Int.MAX_VALUE).
     */
    override fun hasLocation(): Boolean = latitude != Int.MAX_VALUE && longitude != Int.MAX_VALUE

    /**
     * Every numeric field is Int.MAX_VALUE, so hasLocation returns false and cellId becomes
     * Int.MAX_VALUE as a Long; only the operator names come from the argument.
     */
    class UnknownCellIdentity(private val unknownOperatorName: String) : CellIdentity5 {
        override val networkId: Int = Int.MAX_VALUE
        override val systemId: Int = Int.MAX_VALUE
        override val basestationId: Int = Int.MAX_VALUE
        override val latitude: Int = Int.MAX_VALUE
        override val longitude: Int = Int.MAX_VALUE

        override val operatorNameLong: String = unknownOperatorName
        override val operatorNameShort: String = unknownOperatorName
    }
}
