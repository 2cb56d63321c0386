/*
 * Maps integer codes to call directions; fromValue returns UNKNOWN for any code no entry carries.
 */
package com.zalrobex.weplansdk

enum class CallType(val value: Int) {
    UNKNOWN(-1),
    INCOMING(1),
    OUTGOING(2),
    MISSED_INCOMING(3);

    companion object {
        fun fromValue(value: Int): CallType {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
