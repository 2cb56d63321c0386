/*
 * Wraps a neighbouring cell's identity, its optional signal and its connection info in a sealed
 * hierarchy. There is one subclass per radio type, plus the UnknownCellData singleton. create
 * chooses the subclass by checking the identity type and requiring the signal to be null or of the
 * matching type. toCellRecord turns each cell into a narrower CellRecord, but only when an
 * AndroidVersion check passes. The companion holds one lazily built serializer, shared by the
 * single-cell and list JSON methods.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.google.gson.reflect.TypeToken

/**
 * The out variance lets an NrCellData, for example, be returned as NeighbourCell<CellIdentity2,
 * CellSignal>, which is the type create returns.
 */
sealed class NeighbourCell<out IDENTITY: CellIdentity2, out SIGNAL: CellSignal>(
    override val identity: IDENTITY,
    override val signalStrength: SIGNAL?,
    connection: CellConnectionInfo2?,
): CellSnapshot {

    /**
     * Starts as null and changes only through setSecondaryCellSignal.
     */
    private var secondarySignal: CellSignal? = null

    override val secondaryCellSignal: CellSignal?
        get() = secondarySignal

    /**
     * A getter sees the property connection, not the constructor parameter, so this is never null
     * and falls back to the empty connection info.
     */
    val connectionInfo: CellConnectionInfo2 get() = connection

    /**
     * The connection given, or the shared empty connection info when none was.
     */
    val connection: CellConnectionInfo2 = connection ?: CellConnectionInfo2.EmptyCellConnectionInfo

    /**
     * Replaces any earlier value, and nothing here clears it back to null.
     */
    fun setSecondaryCellSignal(cellSignalStrength: CellSignal) {
        this.secondarySignal = cellSignalStrength
    }

    abstract fun toCellRecord(): CellRecord<*, *>?

    override val cellId: Long
        get() = identity.cellId

    /**
     * Read from the connection info, so a cell built without a connection reports the empty
     * connection info's date.
     */
    override val date: WeplanDate
        get() = connectionInfo.date

    fun toJsonString(): String = serializer.toJson(this)

    class NrCellData(
        identity: CellIdentityNr2,
        signal: NrSignalInfo?,
        connection: CellConnectionInfo2?
    ): NeighbourCell<CellIdentityNr2, NrSignalInfo>(identity, signal, connection) {
        override fun toCellRecord(): CellRecord<CellWithPci, NrSignal>? {
            // Built only when NR is supported; otherwise the result is null.
            return if (AndroidVersion.isNrSupported()) {
                // The identity's dataCode is passed as the record's connection field, and only it
                // and pci are kept.
                val nrIdentity = NrCellIdentity(identity.dataCode, identity.pci)
                // A missing signal gives a record with a null signal. Otherwise only ssRsrp,
                // ssRsrq and ssSinr are copied.
                val nrSignal = signalStrength?.let { NrSignalStrength(it.ssRsrp, it.ssRsrq, it.ssSinr) }
                CellRecord.NrCellRecord(nrIdentity, nrSignal, connectionInfo)
            } else {
                null
            }
        }

        class NrCellIdentity(
            override val connection: Int,
            override val pci: Int
        ) : CellWithPci

        class NrSignalStrength(
            override val ssRsrp: Int,
            override val ssRsrq: Int,
            override val ssSinr: Int
        ): NrSignal

        override val type: CellType
            get() = CellType.NR
    }

    class LteCellData(
        identity: LteCellIdentity,
        signal: LteSignalStatus?,
        connection: CellConnectionInfo2?
    ): NeighbourCell<LteCellIdentity, LteSignalStatus>(identity, signal, connection) {
        override fun toCellRecord(): CellRecord<LteCell, LteSignal>? {
            // This uses the general cell-info check, not the NR one.
            return if (AndroidVersion.isCellInfoSupported()) {
                // Only pci and earfcn reach the record; the other identity fields are dropped.
                val cellIdentity = LteRecordIdentity(identity.pci, identity.earfcn)
                val lteSignal = signalStrength?.let { LteSignalStrength(it.rssi, it.rsrp, it.rsrq) }
                CellRecord.LteCellRecord(cellIdentity, lteSignal, connectionInfo)
            } else {
                null
            }
        }

        class LteRecordIdentity(
            override val pci: Int,
            override val earfcn: Int
        ): LteCell

        class LteSignalStrength(
            override val rssi: Int,
            override val rsrp: Int,
            override val rsrq: Int
        ): LteSignal

        override val type: CellType
            get() = CellType.LTE
    }

    class WcdmaCellData(
        identity: CellIdentityWcdma2,
        signal: WcdmaSignal2?,
        connection: CellConnectionInfo2?
    ): NeighbourCell<CellIdentityWcdma2, WcdmaSignal2>(identity, signal, connection) {

        override fun toCellRecord(): CellRecord<SecondaryWcdmaCellIdentity, WcdmaSignal>? =
            if (AndroidVersion.isCellInfoSupported()) {
                val wcdmaCellIdentity = WcdmaCellIdentity(
                    psc = identity.psc,
                    uarfcn = identity.uarfcn
                )
                // Only dbm is carried over from the signal.
                val wcdmaSignal = signalStrength?.let {
                    WcdmaSignalStrength(
                        dbm = it.dbm
                    )
                }

                CellRecord.WcdmaCellRecord(
                    wcdmaCellIdentity,
                    wcdmaSignal,
                    connectionInfo
                )
            } else null

        class WcdmaCellIdentity(
            override val psc: Int,
            override val uarfcn: Int
        ): SecondaryWcdmaCellIdentity

        /**
         * Exposes dbm through the getDbm method that WcdmaSignal declares, not through a property.
         */
        class WcdmaSignalStrength(
            private val dbm: Int
        ): WcdmaSignal {
            override fun getDbm(): Int = dbm
        }

        override val type: CellType
            get() = CellType.WCDMA

    }

    class GsmCellData(
        identity: CellIdentityGsm2,
        signal: CellSignalGsm?,
        connection: CellConnectionInfo2?
    ): NeighbourCell<CellIdentityGsm2, CellSignalGsm>(identity, signal, connection) {

        /**
         * Kept only when cell info is supported, keeping bsic and arfcn from the identity and rssi
         * from the signal.
         */
        override fun toCellRecord(): CellRecord<CellInfo3, GsmSignal>? =
            if (AndroidVersion.isCellInfoSupported()) {
                val gsmCellIdentity = GsmCellIdentity(
                    bsic = identity.bsic,
                    arfcn = identity.arfcn
                )
                val gsmSignal = signalStrength?.let {
                    GsmSignalStrength(
                        rssi = it.rssi
                    )
                }

                CellRecord.GsmCellRecord(
                    gsmCellIdentity,
                    gsmSignal,
                    connectionInfo
                )
            } else null

        class GsmCellIdentity(
            override val bsic: Int,
            override val arfcn: Int
        ): CellInfo3

        class GsmSignalStrength(
            override val rssi: Int
        ): GsmSignal

        override val type: CellType
            get() = CellType.GSM

    }

    class CdmaCellData(
        identity: CellIdentity5,
        signal: CdmaSignalData?,
        connection: CellConnectionInfo2?
    ): NeighbourCell<CellIdentity5, CdmaSignalData>(identity, signal, connection) {

        /**
         * Always null, whatever the platform version.
         */
        override fun toCellRecord(): CellRecord<CellInfo4, CellCoverage>? = null

        override val type: CellType
            get() = CellType.CDMA

    }

    /**
     * A single shared instance with an unknown identity, no signal and the empty connection.
     * create returns it for any pairing it doesn't recognise.
     */
    object UnknownCellData: NeighbourCell<CellIdentity2, CellSignal>(
        CellIdentity2.UnknownCellIdentity, null, CellConnectionInfo2.EmptyCellConnectionInfo
    ) {
        override fun toCellRecord(): CellRecord<CellInfo4, CellCoverage>? = null
        override val type: CellType
            get() = CellType.UNKNOWN
    }

    companion object {

        /**
         * Branches are tested from top to bottom, and the first match wins. For example, an
         * LteCellIdentity paired with an NrSignalInfo matches no branch and yields
         * UnknownCellData. A null signal is accepted for every type.
         */
        fun create(identity: CellIdentity2, signal: CellSignal?, connection: CellConnectionInfo2 = CellConnectionInfo2.EmptyCellConnectionInfo): NeighbourCell<CellIdentity2, CellSignal> =
            when {
                identity is CellIdentityNr2 && (signal == null || signal is NrSignalInfo) -> {
                    NrCellData(
                        identity,
                        signal as NrSignalInfo?,
                        connection
                    )
                }
                identity is LteCellIdentity && (signal == null || signal is LteSignalStatus) -> {
                    LteCellData(
                        identity,
                        signal as LteSignalStatus?,
                        connection
                    )
                }
                identity is CellIdentityWcdma2 && (signal == null || signal is WcdmaSignal2) -> {
                    WcdmaCellData(
                        identity,
                        signal as WcdmaSignal2?,
                        connection
                    )
                }
                identity is CellIdentityGsm2 && (signal == null || signal is CellSignalGsm) -> {
                    GsmCellData(
                        identity,
                        signal as CellSignalGsm?,
                        connection
                    )
                }
                identity is CellIdentity5 && (signal == null || signal is CdmaSignalData) -> {
                    CdmaCellData(
                        identity,
                        signal as CdmaSignalData?,
                        connection
                    )
                }
                else -> UnknownCellData
            }

        /**
         * The anonymous subclass keeps the generic list type at runtime, because erasure would
         * lose it and the list serializer calls need it.
         */
        private val typeToken: TypeToken<List<NeighbourCell<CellIdentity2, CellSignal>>> =
            object: TypeToken<List<NeighbourCell<CellIdentity2, CellSignal>>>(){}

        fun parse(str: String?): NeighbourCell<CellIdentity2, CellSignal>? {
            // A null string returns null without creating the serializer.
            return str?.let { serializer.fromJson(it) }
        }

        fun toJson(list: List<NeighbourCell<CellIdentity2, CellSignal>>): String {
            // Uses the same serializer as single cells, with the type token describing the element
            // type.
            return serializer.toJsonList(list, typeToken)
        }

        /**
         * toJson and parseList under the names the cell data rows use (CellSdk.toJsonString,
         * CellSdk.fromJsonString).
         */
        fun toJsonString(list: List<NeighbourCell<CellIdentity2, CellSignal>>): String = toJson(list)

        fun fromJsonString(stringData: String?): List<NeighbourCell<CellIdentity2, CellSignal>> = parseList(stringData)

        /**
         * A null string gives an empty list rather than null.
         */
        fun parseList(stringData: String?): List<NeighbourCell<CellIdentity2, CellSignal>> =
            stringData?.run {
                serializer.fromJsonList(this, typeToken)
            } ?: emptyList()

        /**
         * Kotlin's default lazy is synchronized, so CellDataSerializerProvider runs once, the
         * first time serializer is read.
         */
        private val serializerLazy: Lazy<Serializer<NeighbourCell<*, *>>> =
            lazy(CellDataSerializerProvider)
        private val serializer: Serializer<NeighbourCell<*, *>> by serializerLazy

        private object CellDataSerializerProvider: () -> Serializer<NeighbourCell<*, *>> {
            /**
             * The adapter is created for the sealed base class, so one serializer handles every
             * subclass.
             */
            override fun invoke(): Serializer<NeighbourCell<*, *>> = SerializerFactory.createAdapter(
                NeighbourCell::class.java)
        }
    }

}
