package com.zalrobex.sdk.stats.domain.model

/**
 * The type id is not unique: LTE and LTE_NR share 13, all IWLAN entries share 18, and LTE_CA and
 * LTE_CA_NR share 19. Only readableName tells entries apart, so look them up by name.
 */
enum class NetworkStat(val type: Int, val coverage: CoverageStat, val readableName: String) {
    SIM_UNAVAILABLE(CoverageStat.COVERAGE_SIM_UNAVAILABLE.value, CoverageStat.COVERAGE_SIM_UNAVAILABLE, "SimUnavailable"),
    COVERAGE_OFF(CoverageStat.COVERAGE_OFF.value, CoverageStat.COVERAGE_OFF, "Off"),
    COVERAGE_NULL(CoverageStat.COVERAGE_NULL.value, CoverageStat.COVERAGE_NULL, "Null"),
    COVERAGE_LIMITED(CoverageStat.COVERAGE_LIMITED.value, CoverageStat.COVERAGE_LIMITED, "Limited"),

    /**
     * Kept apart from NETWORK_TYPE_UNKNOWN (0). Lookups by name fall back to UNKNOWN, never to
     * this entry.
     */
    NETWORK_TYPE_UNASSIGNED(-1, CoverageStat.COVERAGE_UNKNOWN, "Unassigned"),

    NETWORK_TYPE_UNKNOWN(0, CoverageStat.COVERAGE_UNKNOWN, "Unknown"),

    /**
     * Current network is GPRS
     */
    NETWORK_TYPE_GPRS(1, CoverageStat.COVERAGE_2G, "GPRS"),

    /**
     * Current network is EDGE
     */
    NETWORK_TYPE_EDGE(2, CoverageStat.COVERAGE_2G, "EDGE"),

    /**
     * Current network is UMTS
     */
    NETWORK_TYPE_UMTS(3, CoverageStat.COVERAGE_3G, "UMTS"),

    /**
     * Current network is CDMA: Either IS95A or IS95B
     */
    NETWORK_TYPE_CDMA(4, CoverageStat.COVERAGE_2G, "CDMA"),

    /**
     * Current network is EVDO revision 0
     */
    NETWORK_TYPE_EVDO_0(5, CoverageStat.COVERAGE_3G, "EVDO_0"),

    /**
     * Current network is EVDO revision A
     */
    NETWORK_TYPE_EVDO_A(6, CoverageStat.COVERAGE_3G, "EVDO_A"),

    /**
     * Current network is 1xRTT
     */
    NETWORK_TYPE_1xRTT(7, CoverageStat.COVERAGE_3G, "1xRTT"),

    /**
     * Current network is HSDPA
     */
    NETWORK_TYPE_HSDPA(8, CoverageStat.COVERAGE_3G, "HSDPA"),

    /**
     * Current network is HSUPA
     */
    NETWORK_TYPE_HSUPA(9, CoverageStat.COVERAGE_3G, "HSUPA"),

    /**
     * Current network is HSPA
     */
    NETWORK_TYPE_HSPA(10, CoverageStat.COVERAGE_3G, "HSPA"),

    /**
     * Current network is iDEN
     */
    NETWORK_TYPE_IDEN(11, CoverageStat.COVERAGE_2G, "IDEN"),

    /**
     * Current network is EVDO revision B
     */
    NETWORK_TYPE_EVDO_B(12, CoverageStat.COVERAGE_3G, "EVDO_B"),

    /**
     * Current network is LTE
     */
    NETWORK_TYPE_LTE(13, CoverageStat.COVERAGE_4G, "LTE"),

    /**
     * LTE with NR, the id is the same as regular LTE
     */
    NETWORK_TYPE_LTE_NR(13, CoverageStat.COVERAGE_5G, "LTE_NR"),

    /**
     * Current network is eHRPD
     */
    NETWORK_TYPE_EHRPD(14, CoverageStat.COVERAGE_3G, "EHRPD"),

    /**
     * Current network is HSPA+
     */
    NETWORK_TYPE_HSPAP(15, CoverageStat.COVERAGE_3G, "HSPAP"),

    /**
     * Current network is GSM
     */
    NETWORK_TYPE_GSM(16, CoverageStat.COVERAGE_2G, "GSM"),

    /**
     * Current network is TD_SCDMA
     */
    NETWORK_TYPE_TD_SCDMA(17, CoverageStat.COVERAGE_3G, "SCDMA"),

    /**
     * Current network is IWLAN
     */
    NETWORK_TYPE_IWLAN(18, CoverageStat.COVERAGE_UNKNOWN, "IWLAN"),

    // IWLANs
    /**
     * Current network is IWLAN 2G
     */
    NETWORK_TYPE_IWLAN_2G(18, CoverageStat.COVERAGE_2G, "IWLAN_2G"),

    /**
     * Current network is IWLAN 3G
     */
    NETWORK_TYPE_IWLAN_3G(18, CoverageStat.COVERAGE_3G, "IWLAN_3G"),

    /**
     * Current network is IWLAN 4G
     */
    NETWORK_TYPE_IWLAN_4G(18, CoverageStat.COVERAGE_4G, "IWLAN_4G"),

    /**
     * Current network is IWLAN 5G
     */
    NETWORK_TYPE_IWLAN_5G(18, CoverageStat.COVERAGE_5G, "IWLAN_5G"),

    /**
     * Current network is LTE CA
     */
    NETWORK_TYPE_LTE_CA(19, CoverageStat.COVERAGE_4G, "LTE_CA"),

    /**
     * LTE carrier aggregated with NR, the id is the same as regular LTE CA
     */
    NETWORK_TYPE_LTE_CA_NR(19, CoverageStat.COVERAGE_5G, "LTE_CA_NR"),

    NETWORK_TYPE_NR(20, CoverageStat.COVERAGE_5G, "NR");

    companion object {
        /**
         * Exact, case-sensitive match. An unmatched name yields NETWORK_TYPE_UNKNOWN instead of
         * null.
         */
        fun get(readableName: String) =
            values().firstOrNull { it.readableName == readableName } ?: NETWORK_TYPE_UNKNOWN

        /**
         * May return several entries or an empty list. COVERAGE_UNKNOWN, for example, yields
         * UNASSIGNED, UNKNOWN and IWLAN.
         */
        fun getByCoverage(networkCoverage: CoverageStat) =
            NetworkStat.values().filter { it.coverage == networkCoverage }
    }

}
