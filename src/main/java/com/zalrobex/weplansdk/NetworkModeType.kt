/*
 * Maps integer network mode codes to entries that carry a readable description and four flags
 * telling which radio technologies each mode includes. fromCode scans the entries in order and
 * returns Unknown for -1 and for any code outside 0 to 33. The has* properties only expose the
 * private flags.
 */
package com.zalrobex.weplansdk

/**
 * Flags are passed in the order NR, LTE, WCDMA, GSM, so NR_LTE(24, true, true, false, false) has
 * NR and LTE only.
 */
enum class NetworkModeType(
    val code: Int,
    private val nrFlag: Boolean,
    private val lteFlag: Boolean,
    private val wcdmaFlag: Boolean,
    private val gsmFlag: Boolean,
    val description: String
) {
    Unknown(-1, false,false,false,false, "Unknown"),
    WCDMA_PREF(0, false,false,true,true,"GSM, WCDMA (WCDMA preferred)"),   // 0
    GSM_ONLY(1, false,false,false,true,"GSM only"),
    WCDMA_ONLY(2, false,false,true,false,"WCDMA only"),
    GSM_UMTS(3, false,false,true,true,"GSM, WCDMA (auto mode, according to PRL)"),
    /**
     * Flags group related technologies: CDMA and EvDo modes set the GSM flag, and TD-SCDMA modes
     * set the WCDMA flag. So CDMA_NO_EVDO (5) reports hasGsm true, and TDSCDMA_ONLY (13) reports
     * hasWcdma true.
     */
    CDMA(4, false,false,false,true,"CDMA and EvDo (auto mode, according to PRL)"),
    CDMA_NO_EVDO(5, false,false,false,true,"CDMA only"),
    EVDO_NO_CDMA(6, false,false,false,true,"EvDo only"),
    GLOBAL(7, false,false,true,true,"GSM, WCDMA, CDMA, and EvDo (auto mode, according to PRL)"), // 7
    LTE_CDMA_EVDO(8, false,true,false,true,"LTE, CDMA and EvDo"),
    LTE_GSM_WCDMA(9, false,true,true,true,"LTE, GSM and WCDMA"),
    LTE_CDMA_EVDO_GSM_WCDMA(10, false,true, true, true,"LTE, CDMA, EvDo, GSM, and WCDMA"),
    LTE_ONLY(11, false,true,false,false, "LTE only mode."),
    LTE_WCDMA(12, false,true,true,false, "LTE and WCDMA"),
    TDSCDMA_ONLY(13,false,false,true,false,"TD-SCDMA only"),
    TDSCDMA_WCDMA(14,false,false,true,false,"TD-SCDMA and WCDMA"),
    LTE_TDSCDMA(15,false,true,true,false,"LTE and TD-SCDM"),
    TDSCDMA_GSM(16,false,false,true,true,"TD-SCDMA and GSM"),
    LTE_TDSCDMA_GSM(17,false,true,true,true,"TD-SCDMA, GSM and LTE"),
    TDSCDMA_GSM_WCDMA(18,false,false,true,true,"TD-SCDMA, GSM and WCDMA"),
    LTE_TDSCDMA_WCDMA(19,false,true,true,false,"LTE, TD-SCDMA and WCDMA"),
    LTE_TDSCDMA_GSM_WCDMA(20,false,true,true,true,"LTE, TD-SCDMA, GSM, and WCDMA"),
    TDSCDMA_CDMA_EVDO_GSM_WCDMA(21,false,false,true,true,"TD-SCDMA, CDMA, EVDO, GSM and WCDMA"),
    LTE_TDSCDMA_CDMA_EVDO_GSM_WCDMA(22,false,true,true,true,"LTE, TDCSDMA, CDMA, EVDO, GSM and WCDMA"),
    NR_ONLY(23, true, false, false, false, "NR 5G only mode"),
    NR_LTE(24, true, true, false, false, "NR 5G, LTE"),
    NR_LTE_CDMA_EVDO(25, true, true, false, true, "NR 5G, LTE, CDMA and EvDo"),
    NR_LTE_GSM_WCDMA(26, true, true, true, true, "NR 5G, LTE, GSM and WCDMA"),
    NR_LTE_CDMA_EVDO_GSM_WCDMA(27, true, true, true, true, "NR 5G, LTE, CDMA, EvDo, GSM and WCDMA"),
    NR_LTE_WCDMA(28, true, true, true, false, "NR 5G, LTE and WCDMA"),
    NR_LTE_TDSCDMA(29, true, true, true, false, "NR 5G, LTE and TDSCDMA"),
    NR_LTE_TDSCDMA_GSM(30, true, true, true, true, "NR 5G, LTE, TD-SCDMA and GSM"),
    NR_LTE_TDSCDMA_WCDMA(31, true, true, true, false, "NR 5G, LTE, TD-SCDMA, WCDMA"),
    NR_LTE_TDSCDMA_GSM_WCDMA(32, true, true, true, true, "NR 5G, LTE, TD-SCDMA, GSM and WCDMA"),
    NR_LTE_TDSCDMA_CDMA_EVDO_GSM_WCDMA(33, true, true, true, true, "NR 5G, LTE, TD-SCDMA, CDMA, EVDO, GSM and WCDMA");

    /**
     * JvmName keeps the Java getter named hasGsm() instead of getHasGsm(), and the three
     * properties below follow the same pattern.
     */
    @get:JvmName("hasGsm")
    val hasGsm: Boolean
        get() = this.gsmFlag

    @get:JvmName("hasWcdma")
    val hasWcdma: Boolean
        get() = this.wcdmaFlag

    @get:JvmName("hasLte")
    val hasLte: Boolean
        get() = this.lteFlag

    @get:JvmName("hasNr")
    val hasNr: Boolean
        get() = this.nrFlag

    companion object {
        /**
         * Each call walks values(), which builds a fresh array, and returns the first entry whose
         * code matches.
         */
        fun fromCode(code: Int): NetworkModeType {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }

            return Unknown
        }
    }
}
