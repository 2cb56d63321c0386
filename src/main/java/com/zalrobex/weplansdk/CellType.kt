package com.zalrobex.weplansdk

/**
 * The radio technology of a cell. value is the number stored in the database and sent to the
 * server; primary pairs the serving-cell identity and signal model classes of the technology.
 */
enum class CellType(
    val value: Int,
    val coverageType: CoverageType,
    val primary: CellClasses
) {
    UNKNOWN(-1, CoverageType.COVERAGE_UNKNOWN, CellClasses(CellIdentity2::class.java, CellSignal::class.java)),
    CDMA(1, CoverageType.COVERAGE_2G, CellClasses(CellIdentity5::class.java, CdmaSignalData::class.java)),
    GSM(2, CoverageType.COVERAGE_2G, CellClasses(CellIdentityGsm2::class.java, CellSignalGsm::class.java)),
    WCDMA(3, CoverageType.COVERAGE_3G, CellClasses(CellIdentityWcdma2::class.java, WcdmaSignal2::class.java)),
    LTE(4, CoverageType.COVERAGE_4G, CellClasses(LteCellIdentity::class.java, LteSignalStatus::class.java)),
    NR(5, CoverageType.COVERAGE_5G, CellClasses(CellIdentityNr2::class.java, NrSignalInfo::class.java));

    /** The model classes (de)serialized for a cell of this type. */
    class CellClasses(val identityClazz: Class<out CellIdentity2>, val signalClazz: Class<out CellSignal>)

    companion object {
        /** Unknown for any value no entry carries. */
        fun fromValue(value: Int): CellType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
