/*
 * Maps ringer mode codes 1 to 3 to Normal, Silent and Vibrate; every other code, including -1,
 * resolves to Unknown.
 */
package com.zalrobex.weplansdk

enum class RingerMode(val code: Int, val label: String) {
    Unknown(-1, "Unknown"),
    Normal(1, "Normal"), //Timbre
    Silent(2, "Silent"), //Silencioso
    Vibrate(3, "Vibrate"); //Vibración

    companion object {
        fun fromCode(code: Int): RingerMode {
            values().forEach {
                if (it.code == code) return it
            }
            return Unknown
        }
    }
}
