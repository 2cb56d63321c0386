/*
 * Maps each RIL radio technology code from 0 to 20 to a NetworkType2 and a readable label. Entries
 * can be looked up either by that code or by the network type's value. Lookups scan values() in
 * declaration order and fall back to RIL_RADIO_TECHNOLOGY_UNKNOWN when nothing matches.
 */
package com.zalrobex.weplansdk

enum class RilRadioTechnology(private val code: Int, private val networkType: NetworkType2, private val label: String) {


    RIL_RADIO_TECHNOLOGY_UNKNOWN(0, NetworkType2.NETWORK_TYPE_UNKNOWN, "UNKNOWN"),
    RIL_RADIO_TECHNOLOGY_GPRS(1, NetworkType2.NETWORK_TYPE_GPRS, "GPRS"),
    RIL_RADIO_TECHNOLOGY_EDGE(2, NetworkType2.NETWORK_TYPE_EDGE, "EDGE"),
    RIL_RADIO_TECHNOLOGY_UMTS(3, NetworkType2.NETWORK_TYPE_UMTS, "UMTS"),
    /**
     * IS95A and IS95B share the CDMA network type and label. A network-type lookup for CDMA
     * therefore always returns IS95A, the first declared, and getName cannot tell the two apart.
     */
    RIL_RADIO_TECHNOLOGY_IS95A(4, NetworkType2.NETWORK_TYPE_CDMA, "CDMA"),
    RIL_RADIO_TECHNOLOGY_IS95B(5, NetworkType2.NETWORK_TYPE_CDMA, "CDMA"),
    RIL_RADIO_TECHNOLOGY_1xRTT(6, NetworkType2.NETWORK_TYPE_1xRTT, "1xRTT"),
    RIL_RADIO_TECHNOLOGY_EVDO_0(7, NetworkType2.NETWORK_TYPE_EVDO_0, "EVDO_0"),
    RIL_RADIO_TECHNOLOGY_EVDO_A(8, NetworkType2.NETWORK_TYPE_EVDO_A, "EVDO_A"),
    RIL_RADIO_TECHNOLOGY_HSDPA(9, NetworkType2.NETWORK_TYPE_HSDPA, "HSDPA"),
    RIL_RADIO_TECHNOLOGY_HSUPA(10, NetworkType2.NETWORK_TYPE_HSUPA, "HSUPA"),
    RIL_RADIO_TECHNOLOGY_HSPA(11, NetworkType2.NETWORK_TYPE_HSPA, "HSPA"),
    RIL_RADIO_TECHNOLOGY_EVDO_B(12, NetworkType2.NETWORK_TYPE_EVDO_B, "EVDO_B"),
    RIL_RADIO_TECHNOLOGY_EHRPD(13, NetworkType2.NETWORK_TYPE_EHRPD, "EHRPD"),
    RIL_RADIO_TECHNOLOGY_LTE(14, NetworkType2.NETWORK_TYPE_LTE, "LTE"),
    RIL_RADIO_TECHNOLOGY_HSPAP(15, NetworkType2.NETWORK_TYPE_HSPAP, "HSPAP"),
    RIL_RADIO_TECHNOLOGY_GSM(16, NetworkType2.NETWORK_TYPE_GSM, "GSM"),
    RIL_RADIO_TECHNOLOGY_TD_SCDMA(17, NetworkType2.NETWORK_TYPE_TD_SCDMA, "TD_SCDMA"),
    RIL_RADIO_TECHNOLOGY_IWLAN(18, NetworkType2.NETWORK_TYPE_IWLAN, "IWLAN"),
    RIL_RADIO_TECHNOLOGY_LTE_CA(19, NetworkType2.NETWORK_TYPE_LTE_CA, "LTE_CA"),
    RIL_RADIO_TECHNOLOGY_NR(20, NetworkType2.NETWORK_TYPE_NR, "NR");

    fun getNetworkType() = networkType

    fun getName(): String  = label

    /**
     * The readable name shown on the cell status screens (the same as getName()).
     */
    val description: String
        get() = label


    fun getCode() = code

    companion object {
        /**
         * The technology of a RIL radio code, as fromRilCode.
         */
        fun get(rilCode: Int): RilRadioTechnology = fromRilCode(rilCode)

        /**
         * The technology of the access network technology the cell parcels store (a registration
         * entry's TelephonyManager.NETWORK_TYPE_* value), as fromNetworkTypeCode.
         */
        fun fromCode(networkTypeCode: Int): RilRadioTechnology = fromNetworkTypeCode(networkTypeCode)

        /**
         * Same lookup as get; both delegate to fromRilCode.
         */
        fun fromValue(rilCode: Int): RilRadioTechnology = fromRilCode(rilCode)

        /**
         * A linear scan: for example, 14 gives RIL_RADIO_TECHNOLOGY_LTE, while 21 or -1 gives
         * RIL_RADIO_TECHNOLOGY_UNKNOWN.
         */
        fun fromRilCode(rilCode: Int): RilRadioTechnology = values().firstOrNull { it.getCode() == rilCode } ?: RIL_RADIO_TECHNOLOGY_UNKNOWN

        /**
         * Matches on NetworkType2.value. An unmatched value yields RIL_RADIO_TECHNOLOGY_UNKNOWN,
         * the same entry an explicit match on NETWORK_TYPE_UNKNOWN returns.
         */
        fun fromNetworkTypeCode(networkTypeCode: Int): RilRadioTechnology = values().firstOrNull { it.getNetworkType().value == networkTypeCode } ?: RIL_RADIO_TECHNOLOGY_UNKNOWN
    }
}
