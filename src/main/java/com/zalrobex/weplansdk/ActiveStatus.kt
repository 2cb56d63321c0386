/*
 * Resolves integer codes to status entries; a code with no match, such as 5, falls back to
 * UNKNOWN, which is not active.
 */
package com.zalrobex.weplansdk

enum class ActiveStatus(val code: Int, val isActive: Boolean) {
    UNKNOWN(-1, false), ACTIVE(1, true), INACTIVE(0, false);

    companion object {
        fun fromCode(code: Int): ActiveStatus {
            values().forEach {
                if (it.code == code) return it
            }
            return UNKNOWN
        }
    }
}
