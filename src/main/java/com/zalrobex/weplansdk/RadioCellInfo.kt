/*
 * Describes a cell connection's radio state, such as coverage, technologies, roaming, duplex and
 * bandwidths. It can be written to and read from JSON through one serializer that the companion
 * creates lazily and shares. UnknownCellInfo supplies fixed placeholder values when no real info
 * exists.
 */
package com.zalrobex.weplansdk

interface RadioCellInfo {
    val networkFlags: NetworkFlags
    val roaming: RoamingState
    val bandwidths: List<Int>
    val channel: Int
    val dataCoverage: CoverageType
    val dataRadioTechnology: RilRadioTechnology
    val duplexMode: DuplexMode
    val nrState: RestrictionState
    val voiceCoverage: CoverageType
    val voiceRadioTechnology: RilRadioTechnology
    val dataRoaming: RoamingState
    /**
     * Implementations inherit false unless they override it.
     */
    val isCarrierAggregationEnabled: Boolean get() = false
    val isUnknown: Boolean get() = false
    val coverageLevel: CellType

    /**
     * Uses the companion's serializer, which is built on the first call of either this method or
     * parse.
     */
    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: Serializer<RadioCellInfo> by lazy { SerializerFactory.createAdapter(RadioCellInfo::class.java) }

        // A null input returns null without touching the serializer. Any other string is handed to
        // serializer.fromJson, and its result is returned as is.
        fun parse(json: String?): RadioCellInfo? {
            return if (json == null) {
                null
            } else {
                serializer.fromJson(json)
            }
        }
    }

    /**
     * The only implementation here that reports isUnknown as true. Callers can check that flag
     * instead of comparing field values.
     */
    object UnknownCellInfo: RadioCellInfo {
        override val networkFlags: NetworkFlags get() = NetworkFlags.UnknownNetworkFlags
        override val roaming: RoamingState get() = RoamingState.Unknown
        override val bandwidths: List<Int> get() = emptyList()
        override val channel: Int get() = -1
        override val dataCoverage: CoverageType get() = CoverageType.COVERAGE_UNKNOWN
        override val dataRadioTechnology: RilRadioTechnology get() = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        override val duplexMode: DuplexMode get() = DuplexMode.Unknown
        override val nrState: RestrictionState get() = RestrictionState.None
        override val voiceCoverage: CoverageType get() = CoverageType.COVERAGE_UNKNOWN
        override val voiceRadioTechnology: RilRadioTechnology get() = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        override val dataRoaming: RoamingState get() = RoamingState.Unknown
        override val isCarrierAggregationEnabled: Boolean get() = false
        override val isUnknown: Boolean get() = true
        override val coverageLevel: CellType get() = CellType.UNKNOWN
    }
}
