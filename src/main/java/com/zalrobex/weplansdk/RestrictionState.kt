/*
 * Maps integer codes to restriction states. Unmatched codes such as 0 resolve to None, and only
 * None is inactive.
 */
package com.zalrobex.weplansdk

enum class RestrictionState(val code: Int, private val active: Boolean) {
    None(-1, false),
    Restricted(1, true),
    NotRestricted(2, true),
    Connected(3, true);

    val isActive: Boolean
        get() = active

    companion object {
        fun fromCode(code: Int): RestrictionState = values().firstOrNull { it.code == code } ?: None

        fun find(code: Int): RestrictionState = fromCode(code)
    }
}
