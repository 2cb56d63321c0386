/*
 * Lists NR connection states and turns a stored name back into one, falling back to None when
 * nothing matches.
 */
package com.zalrobex.sdk.stats.domain.model

enum class NrStateStat(restricted: Boolean, val readableName: String) {
    None(false, "None"),
    Restricted(true, "Restricted"),
    NotRestricted(true, "NotRestricted"),
    Connected(true, "Connected")
    ;

    companion object {
        fun get(readableName: String) =
            values().firstOrNull { it.readableName == readableName } ?: None
    }
}
