/*
 * Maps player playback states to integer codes and back, and any unmatched code falls back to
 * Unknown.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.PlayerState as PlayerStatus

/**
 * Player playback states, each with its integer code.
 */
enum class PlaybackState(private val value: Int, playerStatus: PlayerStatus) {
    Unknown(-1, PlayerStatus.Unknown),
    Buffering(2, PlayerStatus.Buffering),
    Idle(1, PlayerStatus.Idle),
    Ready(3, PlayerStatus.Ready),
    Ended(4, PlayerStatus.Ended);

    fun getValue(): Int = value

    companion object {
        /**
         * A linear search over the constants: fromValue(3) gives Ready, and fromValue(0) gives
         * Unknown.
         */
        fun fromValue(value: Int): PlaybackState {
            return values().firstOrNull {
                it.getValue() == value
            } ?: Unknown
        }
    }
}
