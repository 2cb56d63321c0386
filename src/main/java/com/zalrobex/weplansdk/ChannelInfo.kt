package com.zalrobex.weplansdk

/**
 * LTE operating bands (3GPP TS 36.101): the band number as channel, its duplex mode, its nominal
 * frequency in MHz, the channel bandwidths in MHz it allows and the downlink EARFCN range that
 * identifies it.
 */
enum class ChannelInfo(
    val channel: Int,
    val duplexMode: DuplexMode,
    val frequencyRange: Int,
    val bandwidths: List<Double>,
    private val earfcns: IntRange
) {
    BAND_UNKNOWN(-1, DuplexMode.Unknown, -1, emptyList(), IntRange.EMPTY),
    BAND_1(1, DuplexMode.FDD, 2100, Bandwidths.WIDE, 0..599),
    BAND_2(2, DuplexMode.FDD, 1900, Bandwidths.ALL, 600..1199),
    BAND_3(3, DuplexMode.FDD, 1800, Bandwidths.ALL, 1200..1949),
    BAND_4(4, DuplexMode.FDD, 1700, Bandwidths.ALL, 1950..2399),
    BAND_5(5, DuplexMode.FDD, 850, Bandwidths.NARROW, 2400..2649),
    BAND_7(7, DuplexMode.FDD, 2600, Bandwidths.WIDE, 2750..3449),
    BAND_8(8, DuplexMode.FDD, 900, Bandwidths.NARROW, 3450..3799),
    BAND_12(12, DuplexMode.FDD, 700, Bandwidths.NARROW, 5010..5179),
    BAND_13(13, DuplexMode.FDD, 700, Bandwidths.NARROW, 5180..5279),
    BAND_17(17, DuplexMode.FDD, 700, Bandwidths.NARROW, 5730..5849),
    BAND_20(20, DuplexMode.FDD, 800, Bandwidths.WIDE, 6150..6449),
    BAND_25(25, DuplexMode.FDD, 1900, Bandwidths.ALL, 8040..8689),
    BAND_26(26, DuplexMode.FDD, 850, Bandwidths.NARROW, 8690..9039),
    BAND_28(28, DuplexMode.FDD, 700, Bandwidths.WIDE, 9210..9659),
    BAND_32(32, DuplexMode.SDL, 1500, Bandwidths.WIDE, 9920..10359),
    BAND_38(38, DuplexMode.TDD, 2600, Bandwidths.WIDE, 37750..38249),
    BAND_40(40, DuplexMode.TDD, 2300, Bandwidths.WIDE, 38650..39649),
    BAND_41(41, DuplexMode.TDD, 2500, Bandwidths.WIDE, 39650..41589),
    BAND_42(42, DuplexMode.TDD, 3500, Bandwidths.WIDE, 41590..43589),
    BAND_66(66, DuplexMode.FDD, 1700, Bandwidths.ALL, 66436..67335),
    BAND_71(71, DuplexMode.FDD, 600, Bandwidths.WIDE, 68586..68935);

    private object Bandwidths {
        val ALL = listOf(1.4, 3.0, 5.0, 10.0, 15.0, 20.0)
        val NARROW = listOf(1.4, 3.0, 5.0, 10.0)
        val WIDE = listOf(5.0, 10.0, 15.0, 20.0)
    }

    companion object {
        /** BAND_UNKNOWN for a channel number no listed band holds. */
        fun fromEarfcn(earfcn: Int): ChannelInfo = values().firstOrNull { earfcn in it.earfcns } ?: BAND_UNKNOWN
    }
}
