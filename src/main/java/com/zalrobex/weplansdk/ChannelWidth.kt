/*
 * Maps channel widths to integer codes and display names, with lookups in both directions; a code
 * or name that matches no entry resolves to ChannelWidthUnknown.
 */
package com.zalrobex.weplansdk

enum class ChannelWidth(val value: Int, val readableName: String) {
    ChannelWidthUnknown(-1, "Unknown"),
    ChannelWidth20Mhz(0,  "20Mhz"),
    ChannelWidth40Mhz(1,  "40Mhz"),
    ChannelWidth80Mhz(2,  "80Mhz"),
    ChannelWidth160Mhz(3, "160Mhz"),
    ChannelWidth80PlusMhz(4, "80+Mhz");

    /**
     * Because this returns the display name, fromReadableName(x.toString()) gives back x for every
     * entry.
     */
    override fun toString(): String {
        return readableName
    }

    companion object {
        fun fromValue(value: Int): ChannelWidth {
            return values().firstOrNull { it.value == value } ?: ChannelWidthUnknown
        }

        fun fromReadableName(readableName: String): ChannelWidth {
            return values().firstOrNull { it.readableName == readableName } ?: ChannelWidthUnknown
        }
    }
}
