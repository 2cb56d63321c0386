package com.zalrobex.weplansdk

/**
 * The network a SIM is on: the radio technology code as TelephonyManager reports it (or, when
 * there is no service, the code of the coverage state) and the coverage it gives. One code may
 * stand for several coverages (LTE with NR, IWLAN over each generation).
 */
enum class NetworkType2(val value: Int, val coverage: CoverageType, val label: String) {
    SIM_UNAVAILABLE(CoverageState.COVERAGE_SIM_UNAVAILABLE.code, CoverageType.COVERAGE_SIM_UNAVAILABLE, "SimUnavailable"),
    COVERAGE_OFF(CoverageState.COVERAGE_OFF.code, CoverageType.COVERAGE_OFF, "Off"),
    COVERAGE_NULL(CoverageState.COVERAGE_NULL.code, CoverageType.COVERAGE_NULL, "Null"),
    COVERAGE_LIMITED(CoverageState.COVERAGE_LIMITED.code, CoverageType.COVERAGE_LIMITED, "Limited"),
    NETWORK_TYPE_UNASSIGNED(-1, CoverageType.COVERAGE_UNKNOWN, "Unassigned"),
    NETWORK_TYPE_UNKNOWN(0, CoverageType.COVERAGE_UNKNOWN, "Unknown"),
    NETWORK_TYPE_GPRS(1, CoverageType.COVERAGE_2G, "GPRS"),
    NETWORK_TYPE_EDGE(2, CoverageType.COVERAGE_2G, "EDGE"),
    NETWORK_TYPE_UMTS(3, CoverageType.COVERAGE_3G, "UMTS"),
    NETWORK_TYPE_CDMA(4, CoverageType.COVERAGE_2G, "CDMA"),
    NETWORK_TYPE_EVDO_0(5, CoverageType.COVERAGE_3G, "EVDO_0"),
    NETWORK_TYPE_EVDO_A(6, CoverageType.COVERAGE_3G, "EVDO_A"),
    NETWORK_TYPE_1xRTT(7, CoverageType.COVERAGE_3G, "1xRTT"),
    NETWORK_TYPE_HSDPA(8, CoverageType.COVERAGE_3G, "HSDPA"),
    NETWORK_TYPE_HSUPA(9, CoverageType.COVERAGE_3G, "HSUPA"),
    NETWORK_TYPE_HSPA(10, CoverageType.COVERAGE_3G, "HSPA"),
    NETWORK_TYPE_IDEN(11, CoverageType.COVERAGE_2G, "IDEN"),
    NETWORK_TYPE_EVDO_B(12, CoverageType.COVERAGE_3G, "EVDO_B"),
    NETWORK_TYPE_LTE(13, CoverageType.COVERAGE_4G, "LTE"),
    NETWORK_TYPE_LTE_NR(13, CoverageType.COVERAGE_5G, "LTE_NR"),
    NETWORK_TYPE_EHRPD(14, CoverageType.COVERAGE_3G, "EHRPD"),
    NETWORK_TYPE_HSPAP(15, CoverageType.COVERAGE_3G, "HSPAP"),
    NETWORK_TYPE_GSM(16, CoverageType.COVERAGE_2G, "GSM"),
    NETWORK_TYPE_TD_SCDMA(17, CoverageType.COVERAGE_3G, "SCDMA"),
    NETWORK_TYPE_IWLAN(18, CoverageType.COVERAGE_UNKNOWN, "IWLAN"),
    NETWORK_TYPE_IWLAN_2G(18, CoverageType.COVERAGE_2G, "IWLAN_2G"),
    NETWORK_TYPE_IWLAN_3G(18, CoverageType.COVERAGE_3G, "IWLAN_3G"),
    NETWORK_TYPE_IWLAN_4G(18, CoverageType.COVERAGE_4G, "IWLAN_4G"),
    NETWORK_TYPE_IWLAN_5G(18, CoverageType.COVERAGE_5G, "IWLAN_5G"),
    NETWORK_TYPE_LTE_CA(19, CoverageType.COVERAGE_4G, "LTE_CA"),
    NETWORK_TYPE_LTE_CA_NR(19, CoverageType.COVERAGE_5G, "LTE_CA_NR"),
    NETWORK_TYPE_NR(20, CoverageType.COVERAGE_5G, "NR");

    companion object CellNetworkFactory {
        /**
         * The entry with this code and coverage generation; when none has that coverage, the first
         * entry with the code; NETWORK_TYPE_UNKNOWN for an unknown code.
         */
        fun create(value: Int, coverage: Int): NetworkType2 =
            values().firstOrNull { it.value == value && it.coverage.generation == coverage }
                ?: values().firstOrNull { it.value == value }
                ?: NETWORK_TYPE_UNKNOWN
    }
}
