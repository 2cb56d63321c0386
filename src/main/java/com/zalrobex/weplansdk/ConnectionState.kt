/*
 * Enumerates connection states with integer codes; fromCode returns Unknown for any code that is
 * not listed, such as 5.
 */
package com.zalrobex.weplansdk

enum class ConnectionState(val code: Int) {
    Unknown(-1),
    Disconnected(0),
    Connecting(1),
    Connected(2),
    Suspended(3);

    companion object ConnectionStateFactory {
        fun fromCode(code: Int): ConnectionState {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
