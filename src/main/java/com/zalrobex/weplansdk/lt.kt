package com.zalrobex.weplansdk

/**
 * Cell radio state for one reading. Nullable getters may return null, and isUnknown tells the
 * placeholder apart from real readings.
 */
interface RadioCellInfo {
    fun getCellIdentity2(): NetworkFlags?
    fun getNetworkType(): RoamingState?
    fun getBands(): List<Int>
    fun getChannel(): Int
    fun getDataCoverage(): CoverageType
    fun getDataRadioTechnology(): RilRadioTechnology
    fun getDuplexMode(): DuplexMode
    fun getNrState(): RestrictionState
    fun getVoiceCoverage(): CoverageType
    fun getVoiceRadioTechnology(): RilRadioTechnology
    fun getSecondaryNetworkType(): RoamingState?
    fun isCarrierAggregationEnabled(): Boolean { return false }
    fun isUnknown(): Boolean
    fun getCarrierInfo(): CellType

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        // One serializer shared by every instance, created on first use by toJsonString or parse.
        private val serializer: Serializer<RadioCellInfo> by lazy { SerializerFactory.createAdapter(RadioCellInfo::class.java) }

        // A null input gives null without calling the serializer. Any other input goes to the
        // serializer as is.
        fun parse(json: String?): RadioCellInfo? {
            return if (json == null) {
                null
            } else {
                serializer.fromJson(json)
            }
        }
    }

    /**
     * Placeholder used when no cell data exists: empty bands, channel -1, unknown enums and
     * isUnknown true.
     */
    object UnknownCellInfo: RadioCellInfo {
        override fun getCellIdentity2(): NetworkFlags { return NetworkFlags.UnknownNetworkFlags }
        override fun getNetworkType(): RoamingState { return RoamingState.Unknown }
        override fun getBands(): List<Int> { return emptyList() }
        override fun getChannel(): Int { return -1 }
        override fun getDataCoverage(): CoverageType { return CoverageType.COVERAGE_UNKNOWN }
        override fun getDataRadioTechnology(): RilRadioTechnology { return RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN }
        override fun getDuplexMode(): DuplexMode { return DuplexMode.Unknown }
        override fun getNrState(): RestrictionState { return RestrictionState.None }
        override fun getVoiceCoverage(): CoverageType { return CoverageType.COVERAGE_UNKNOWN }
        override fun getVoiceRadioTechnology(): RilRadioTechnology { return RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN }
        override fun getSecondaryNetworkType(): RoamingState { return RoamingState.Unknown }
        override fun isCarrierAggregationEnabled(): Boolean { return false }
        override fun isUnknown(): Boolean { return true }
        override fun getCarrierInfo(): CellType { return CellType.UNKNOWN }
    }
}
