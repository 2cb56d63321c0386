/*
 * Maps a nullable boolean to a three-way state, where null becomes Unknown and only Enabled
 * reports isEnabled true.
 */
package com.zalrobex.weplansdk

enum class EnabledState(code: Int, private val enabled: Boolean) {
    Unknown(-1, false),
    Enabled(1, true),
    Disabled(0, false);

    companion object {
        fun fromBoolean(isEnabled: Boolean?): EnabledState = when(isEnabled) {
            true -> Enabled
            false -> Disabled
            null -> Unknown
        }
    }

    fun isEnabled(): Boolean = enabled
}
