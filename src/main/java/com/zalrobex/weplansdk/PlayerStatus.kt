/*
 * Maps integer codes to player and load states; fromCode returns Unknown both for -1 and for any
 * code not listed, such as 7.
 */
package com.zalrobex.weplansdk

enum class PlayerStatus(val code: Int) {
    Unknown(-1),
    PlayerError(0),
    PlayerStateEnd(1),
    PlayerStateIdle(2),
    LoadCompleted(3),
    LoadError(4),
    LoadCanceled(5);

    companion object {
        fun fromCode(code: Int): PlayerStatus {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
