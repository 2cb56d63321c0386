/*
 * Maps integer codes to call types, and fromCode returns None for any unmatched code, such as 1.
 */
package com.zalrobex.weplansdk

enum class CallType2(val code: Int) {
    None(-1),
    Call(2),
    Voip(3),
    CallScreening(4),
    CallRedirect(5),
    VoipRedirect(6),
    ;

    companion object {
        fun fromCode(code: Int): CallType2 {
            return values().firstOrNull {
                it.code == code
            } ?: None
        }
    }
}
