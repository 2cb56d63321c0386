/*
 * Maps a readable label to a call direction, and unmatched or differently cased labels yield
 * UNKNOWN.
 */
package com.zalrobex.sdk.stats.domain.call

enum class PhoneCallStatType(val readableName: String) {
    UNKNOWN("Unknown"),
    INCOMING("Incoming"),
    OUTGOING("Outgoing");

    companion object {
        fun get(name: String): PhoneCallStatType = values().firstOrNull { it.readableName == name } ?: UNKNOWN
    }
}
