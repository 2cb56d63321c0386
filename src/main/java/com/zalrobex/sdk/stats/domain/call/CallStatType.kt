/*
 * Maps readable call-type labels to enum values, and get falls back to None when no label matches
 * exactly.
 */
package com.zalrobex.sdk.stats.domain.call

enum class CallStatType(val readableName: String) {
    None("None"),
    Call("Call"),
    Voip("VoIP"),
    CallScreening("CallScreening"),
    CallRedirect("CallRedirect"),
    VoipRedirect("VoIPRedirect");

    companion object {
        fun get(readableName: String): CallStatType = values().firstOrNull { it.readableName == readableName } ?: None
    }
}
