package com.zalrobex.weplansdk

/**
 * The radio technology of a cell. value is the number stored in the database and sent to the
 * server; primary pairs the serving-cell identity and signal model
 * classes of the technology, secondary those of its neighbour-cell records.
 */
enum class CellType(
    val value: Int,
    val coverageType: CoverageType,
    val primary: IdentitySignalPair.CellIdentitySignalPair<*, *>,
    val secondary: IdentitySignalPair.SdkIdentitySignalPair<*, *>
) {
    UNKNOWN(
        -1, CoverageType.COVERAGE_UNKNOWN,
        IdentitySignalPair.CellIdentitySignalPair(CellIdentity2::class.java, CellSignal::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(CellInfo4::class.java, CellCoverage::class.java)
    ),
    CDMA(
        1, CoverageType.COVERAGE_2G,
        IdentitySignalPair.CellIdentitySignalPair(CellIdentity5::class.java, CdmaSignalData::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(CellInfo4::class.java, CellCoverage::class.java)
    ),
    GSM(
        2, CoverageType.COVERAGE_2G,
        IdentitySignalPair.CellIdentitySignalPair(CellIdentityGsm2::class.java, CellSignalGsm::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(CellInfo3::class.java, GsmSignal::class.java)
    ),
    WCDMA(
        3, CoverageType.COVERAGE_3G,
        IdentitySignalPair.CellIdentitySignalPair(CellIdentityWcdma2::class.java, WcdmaSignal2::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(SecondaryWcdmaCellIdentity::class.java, WcdmaSignal::class.java)
    ),
    LTE(
        4, CoverageType.COVERAGE_4G,
        IdentitySignalPair.CellIdentitySignalPair(LteCellIdentity::class.java, LteSignalStatus::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(LteCell::class.java, LteSignal::class.java)
    ),
    NR(
        5, CoverageType.COVERAGE_5G,
        IdentitySignalPair.CellIdentitySignalPair(CellIdentityNr2::class.java, NrSignalInfo::class.java),
        IdentitySignalPair.SdkIdentitySignalPair(CellWithPci::class.java, NrSignal::class.java)
    );

    /**
     * The technology's rank when choosing among signals: its coverage generation, so NR ranks
     * above LTE, LTE above WCDMA, and the unknown type lowest.
     */
    val signalLevel: Int
        get() = coverageType.generation

    companion object {
        /** Unknown for any value no entry carries. */
        fun fromValue(value: Int): CellType = values().firstOrNull { it.value == value } ?: UNKNOWN

        /**
         * A missing value (a NULL column) is UNKNOWN.
         */
        fun fromValue(value: Int?): CellType = value?.let { fromValue(it) } ?: UNKNOWN
    }
}
