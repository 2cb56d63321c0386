/*
 * Maps access states to two integer encodings, code and value, whose orders differ; both lookups
 * fall back to Unknown.
 */
package com.zalrobex.weplansdk

enum class AccessState(val code: Int, val value: Int) {
    Unknown(-1, -1),
    Disabled(0, 1),
    WhiteListed(2, 2),
    Enabled(1, 3);

    companion object {
        /**
         * For example, fromCode(1) is Enabled while fromValue(1) is Disabled.
         */
        fun fromCode(value: Int): AccessState = AccessState.values().firstOrNull { it.code == value } ?: Unknown
        fun fromValue(value: Int): AccessState = AccessState.values().firstOrNull { it.value == value } ?: Unknown
    }
}
