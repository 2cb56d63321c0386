/*
 * Defines a cell signal reading with dBm, ASU and level values, plus a shared Gson serializer that
 * writes each signal as its cell type's signal class and reads JSON back into that class. The
 * serializer is built once, on first use, from the signal classes of the NR, LTE, WCDMA, GSM and
 * CDMA cell types.
 */
package com.zalrobex.weplansdk

interface CellSignal {
    val signalClass: Class<*>
        get() = type.primary.signalClazz

    val type: CellType

    val dbm: Int
    val asuLevel: Int
    val level: Int

    fun toJsonString(): String {
        return serializer.toJson(this, type.primary.signalClazz)
    }

    companion object CellSignalFactory {

        private val serializer by lazy {

            SerializerFactory.createGson(
                listOf(
                    CellType.NR.primary.signalClazz,
                    CellType.LTE.primary.signalClazz,
                    CellType.WCDMA.primary.signalClazz,
                    CellType.GSM.primary.signalClazz,
                    CellType.CDMA.primary.signalClazz
                )
            )
        }

        fun createCellSignal(cellType: CellType, json: String?): CellSignal? {
            return when (cellType) {
                // An UNKNOWN cell type yields null without reading the json.
                CellType.UNKNOWN -> null
                else -> serializer.fromJson(json, cellType.primary.signalClazz)
            }
        }

        /**
         * The signal stored as toJsonString wrote it, read back as the class of its cell type.
         */
        fun fromJsonString(cellType: CellType, json: String?): CellSignal? = createCellSignal(cellType, json)
    }

    object UnknownCellSignal : CellSignal {
        override val type: CellType = CellType.UNKNOWN
        /**
         * All three readings of the unknown signal are Int.MAX_VALUE, not null or zero.
         */
        override val asuLevel = Int.MAX_VALUE
        override val dbm = Int.MAX_VALUE
        override val level = Int.MAX_VALUE
    }
}
