/*
 * A sealed error type whose only case, NotRetrieved, carries a fixed message.
 */
package com.zalrobex.weplansdk

sealed class SettingsError(val message: String) {
    object NotRetrieved: SettingsError("Settings not retrieved")
}
