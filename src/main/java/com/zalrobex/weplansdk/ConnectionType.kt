/*
 * Enumerates connection kinds by integer code; fromValue maps a code back, giving Unknown for any
 * unlisted code.
 */
package com.zalrobex.weplansdk

enum class ConnectionType(val value: Int) {
    Unknown(-1),
    Cellular(0),
    Wifi(1),
    Bluetooth(2),
    Ethernet(3),
    Vpn(4),
    WifiAware(5),
    LoWPAN(6);

    companion object {
        fun fromValue(value: Int): ConnectionType {
            return values().find { it.value == value } ?: Unknown
        }
    }
}
