package com.zalrobex.weplansdk

/**
 * 5G NR operating bands (3GPP TS 38.101) by band number.
 */
enum class NrBand(val band: Int) {
    BAND_UNKNOWN(-1),
    N1(1), N2(2), N3(3), N5(5), N7(7), N8(8), N12(12), N20(20), N25(25), N28(28), N30(30),
    N38(38), N40(40), N41(41), N48(48), N66(66), N70(70), N71(71), N77(77), N78(78), N79(79),
    N257(257), N258(258), N260(260), N261(261);

    companion object {
        fun fromBand(band: Int): NrBand = values().firstOrNull { it.band == band } ?: BAND_UNKNOWN
    }
}
