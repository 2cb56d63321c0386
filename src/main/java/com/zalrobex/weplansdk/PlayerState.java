/*
 * Player states from Unknown to Ended, each one passed an int id.
 */
package com.zalrobex.weplansdk;

public enum PlayerState {
    Unknown(-1),
    Idle(1),
    Buffering(2),
    Ready(3),
    Ended(4);

    PlayerState(int id) {
    }
}
