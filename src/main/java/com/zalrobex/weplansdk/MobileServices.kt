/*
 * Maps a mobile services id string to its enum entry, falling back to Unknown for any id that
 * matches no label.
 */
package com.zalrobex.weplansdk

enum class MobileServices(val label: String) {
    Unknown(label = "unknown"),
    Google(label = "gms"),
    Huawei(label = "hms");

    companion object {
        fun fromId(id: String) = values().firstOrNull { it.label == id } ?: Unknown
    }
}
