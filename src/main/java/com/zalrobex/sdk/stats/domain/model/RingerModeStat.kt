/*
 * Ringer modes with numeric codes and names; any unmatched lookup, such as get(0), returns
 * Unknown.
 */
package com.zalrobex.sdk.stats.domain.model

enum class RingerModeStat(val value: Int, val readableName: String) {
    Unknown(-1, "Unknown"),
    Normal(1, "Normal"),
    Silent(2, "Silent"),
    Vibrate(3, "Vibrate")
    ;

    companion object {
        const val SerializationName = "ringerMode"

        fun get(value: Int) = values().firstOrNull { it.value == value } ?: Unknown

        fun get(readableName: String) =
            values().firstOrNull { it.readableName == readableName } ?: Unknown
    }
}
