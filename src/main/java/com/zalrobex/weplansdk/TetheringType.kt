/*
 * Lists tethering modes, each with a display name and a negative code; the id is not stored.
 * Labels and package names are built from the display name.
 */
package com.zalrobex.weplansdk

enum class TetheringType(id: Int, private val displayName: String, val code: Int) {
    DISABLED(0, "None", -100),
    WIFI(1, "Wifi", -101),
    USB(2, "Usb", -102),
    BLUETOOTH(3, "Bluetooth", -103),
    GLOBAL(4, "Global", -5),
    UNKNOWN(-1, "Unknown", -99);

    fun getTetheringLabel() = "Tethering $displayName"

    fun getPackageName(): String {
        // USB gives com.tethering.usb; lowercasing uses the default locale.
        return "com.tethering.${displayName.lowercase(java.util.Locale.getDefault())}"
    }

    fun isEnabled(): Boolean {
        // GLOBAL counts as enabled, along with WIFI, USB and BLUETOOTH.
        return this != DISABLED && this != UNKNOWN
    }

    companion object
}
