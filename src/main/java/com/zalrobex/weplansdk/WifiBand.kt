/*
 * Wi-Fi bands with display labels, chosen from a frequency value.
 */
package com.zalrobex.weplansdk

enum class WifiBand(value: Int, val label: String) {

    Unknown(-1, "Unknown"),
    Band2dot4Ghz(1, "2.4Ghz"),
    Band5Ghz(2, "5Ghz");
    
    companion object WifiBandFactory {
        /**
         * For example, 2437 falls in 2401..2495 and gives Band2dot4Ghz; 5825 is the top 5Ghz
         * value, while 5826 gives Unknown.
         */
        fun fromFrequency(frequency: Int): WifiBand = when(frequency) {
            in 2_401 until 2_496 -> Band2dot4Ghz
            in 5_170 until 5_826 -> Band5Ghz
            else -> Unknown
        }
    }

    override fun toString(): String = label
}
