/*
 * Pairs a cell identity with an optional signal and optional connection info, using one subclass
 * per radio technology plus a single shared unknown record. The companion's create picks the
 * subclass from the runtime types of the identity and signal it is given. toJson and fromJson turn
 * lists of records into JSON and back through a lazily built serializer adapter for CellRecord,
 * and both use one shared list TypeToken.
 */
package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

/**
 * The type parameters are covariant, so any subclass, such as an NrCellRecord, can be used as a
 * CellRecord<CellInfo4, CellCoverage>.
 */
sealed class CellRecord<out CellIdentity : CellInfo4, out CellSignal : CellCoverage>(
    val identity: CellIdentity,
    val signal: CellSignal?,
    private val config: CellConnectionInfo2?
) {
    abstract val cellType: CellType

    /**
     * A null config becomes EmptyCellConnectionInfo, so callers of this method never receive null.
     */
    fun getConnectionInfo() = config ?: CellConnectionInfo2.EmptyCellConnectionInfo

    class NrCellRecord(
        identity: CellWithPci,
        signal: NrSignal?,
        config: CellConnectionInfo2?
    ) : CellRecord<CellWithPci, NrSignal>(identity, signal, config) {
        override val cellType: CellType get() = CellType.NR
    }

    class LteCellRecord(
        identity: LteCell,
        signal: LteSignal?,
        config: CellConnectionInfo2?
    ) : CellRecord<LteCell, LteSignal>(identity, signal, config) {
        override val cellType: CellType get() = CellType.LTE
    }

    class WcdmaCellRecord(
        identity: SecondaryWcdmaCellIdentity,
        signal: WcdmaSignal?,
        config: CellConnectionInfo2?
    ) : CellRecord<SecondaryWcdmaCellIdentity, WcdmaSignal>(identity, signal, config) {
        override val cellType: CellType get() = CellType.WCDMA
    }

    class GsmCellRecord(
        identity: CellInfo3,
        signal: GsmSignal?,
        config: CellConnectionInfo2?
    ) : CellRecord<CellInfo3, GsmSignal>(identity, signal, config) {
        override val cellType: CellType get() = CellType.GSM
    }

    /**
     * A single shared instance with UnknownCellInfo as its identity and a null signal and config,
     * so its getConnectionInfo returns the empty info.
     */
    object UnknownCellRecord : CellRecord<CellInfo4.UnknownCellInfo, CellCoverage>(CellInfo4.UnknownCellInfo, null, null) {
        override val cellType: CellType get() = CellType.UNKNOWN
    }

    companion object CellRecordListSerializer {

        /**
         * The adapter is built on the first toJson or fromJson call, and that instance is reused
         * afterwards.
         */
        private val queueLazy = lazy { SerializerFactory.createAdapter(CellRecord::class.java) }
        private val queue: Serializer<CellRecord<*, *>> get() = queueLazy.value
        /**
         * The anonymous subclass keeps the generic List<CellRecord> type at runtime, so the
         * serializer knows the element type.
         */
        val typeToken: TypeToken<List<CellRecord<*, *>>> = object: TypeToken<List<CellRecord<*, *>>>() {}

        /**
         * The branches are checked in order: NR, LTE, WCDMA, then GSM. A null signal is accepted
         * with any matching identity. A signal of the wrong kind skips that branch, so an LteCell
         * with a GsmSignal falls through and, if no later branch fits, becomes UnknownCellRecord.
         */
        fun <CellIdentity : CellInfo4, CellSignal : CellCoverage> create(identity: CellIdentity, cellSignal: CellSignal?, config: CellConnectionInfo2? = null): CellRecord<CellIdentity, CellSignal> {
            return when {
                // If an identity matches more than one of these types, the earliest branch wins.
                identity is CellWithPci && (cellSignal == null || cellSignal is NrSignal) -> {
                    NrCellRecord(
                        identity = identity,
                        signal = cellSignal as? NrSignal,
                        config = config
                    ) as CellRecord<CellIdentity, CellSignal>
                }
                identity is LteCell && (cellSignal == null || cellSignal is LteSignal) -> {
                    LteCellRecord(
                        identity = identity,
                        signal = cellSignal as? LteSignal,
                        config = config
                    ) as CellRecord<CellIdentity, CellSignal>
                }
                identity is SecondaryWcdmaCellIdentity  && (cellSignal == null || cellSignal is WcdmaSignal) -> {
                    WcdmaCellRecord(
                        identity = identity,
                        signal = cellSignal as? WcdmaSignal,
                        config = config
                    ) as CellRecord<CellIdentity, CellSignal>
                }
                identity is CellInfo3 && (cellSignal == null || cellSignal is GsmSignal) -> {
                    GsmCellRecord(
                        identity = identity,
                        signal = cellSignal as? GsmSignal,
                        config = config
                    ) as CellRecord<CellIdentity, CellSignal>
                }
                else -> {
                    // The given identity, signal and config are dropped here, and the shared
                    // unknown record is returned in their place.
                    UnknownCellRecord as CellRecord<CellIdentity, CellSignal>
                }
            }
        }

        /**
         * The adapter writes the whole list in one pass, using typeToken for the element type.
         */
        fun toJson(deviceList: List<CellRecord<CellInfo4, CellCoverage>>): String = queue.toJsonList(deviceList, typeToken)

        /**
         * A null string gives an empty list rather than null, and the serializer is not touched in
         * that case.
         */
        fun fromJson(json: String?): List<CellRecord<*, *>> =
            json?.let { queue.fromJsonList(it, typeToken) } ?: emptyList()

        /**
         * The stored list read back with the record types the neighbouring-cell readers use.
         */
        @Suppress("UNCHECKED_CAST")
        fun listFromJson(json: String?): List<CellRecord<CellInfo4, CellCoverage>> =
            fromJson(json) as List<CellRecord<CellInfo4, CellCoverage>>
    }
}
