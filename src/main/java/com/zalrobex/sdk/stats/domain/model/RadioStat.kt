/*
 * Maps radio technology codes to a NetworkStat, and through it to coverage; both lookups fall back
 * to RADIO_UNKNOWN when nothing matches.
 */
package com.zalrobex.sdk.stats.domain.model

enum class RadioStat(val value: Int, val network: NetworkStat, val readableName: String) {
    RADIO_UNKNOWN(0, NetworkStat.NETWORK_TYPE_UNKNOWN, "UNKNOWN"),
    RADIO_GPRS(1, NetworkStat.NETWORK_TYPE_GPRS, "GPRS"),
    RADIO_EDGE(2, NetworkStat.NETWORK_TYPE_EDGE, "EDGE"),
    RADIO_UMTS(3, NetworkStat.NETWORK_TYPE_UMTS, "UMTS"),
    /**
     * IS95A and IS95B share one network type and one readable name, so both become CDMA once
     * stored by name.
     */
    RADIO_IS95A(4, NetworkStat.NETWORK_TYPE_CDMA, "CDMA"),
    RADIO_IS95B(5, NetworkStat.NETWORK_TYPE_CDMA, "CDMA"),
    RADIO_1xRTT(6, NetworkStat.NETWORK_TYPE_1xRTT, "1xRTT"),
    RADIO_EVDO_0(7, NetworkStat.NETWORK_TYPE_EVDO_0, "EVDO_0"),
    RADIO_EVDO_A(8, NetworkStat.NETWORK_TYPE_EVDO_A, "EVDO_A"),
    RADIO_HSDPA(9, NetworkStat.NETWORK_TYPE_HSDPA, "HSDPA"),
    RADIO_HSUPA(10, NetworkStat.NETWORK_TYPE_HSUPA, "HSUPA"),
    RADIO_HSPA(11, NetworkStat.NETWORK_TYPE_HSPA, "HSPA"),
    RADIO_EVDO_B(12, NetworkStat.NETWORK_TYPE_EVDO_B, "EVDO_B"),
    RADIO_EHRPD(13, NetworkStat.NETWORK_TYPE_EHRPD, "EHRPD"),
    RADIO_LTE(14, NetworkStat.NETWORK_TYPE_LTE, "LTE"),
    RADIO_HSPAP(15, NetworkStat.NETWORK_TYPE_HSPAP, "HSPAP"),
    RADIO_GSM(16, NetworkStat.NETWORK_TYPE_GSM, "GSM"),
    RADIO_TD_SCDMA (17, NetworkStat.NETWORK_TYPE_TD_SCDMA, "TD_SCDMA"),
    RADIO_IWLAN (18, NetworkStat.NETWORK_TYPE_IWLAN, "IWLAN"),
    RADIO_LTE_CA(19, NetworkStat.NETWORK_TYPE_LTE_CA, "LTE_CA"),
    RADIO_NR (20, NetworkStat.NETWORK_TYPE_NR, "NR");

    companion object {
        /**
         * These codes are not NetworkStat type ids: get(14) yields RADIO_LTE, whose network type
         * is 13.
         */
        fun get(value: Int) = values().firstOrNull { it.value == value } ?: RADIO_UNKNOWN
        /**
         * Returns the first declared match, so "CDMA" always resolves to RADIO_IS95A.
         */
        fun get(readableName: String) = values().firstOrNull { it.readableName == readableName } ?: RADIO_UNKNOWN
    }
}
