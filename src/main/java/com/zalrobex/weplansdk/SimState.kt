/*
 * Mirrors the TelephonyManager SIM state constants as an enum.
 */
package com.zalrobex.weplansdk

import android.telephony.TelephonyManager

enum class SimState(index: Int, val value: Int) {
    Unknown(-1, TelephonyManager.SIM_STATE_UNKNOWN),
    Absent(0, TelephonyManager.SIM_STATE_ABSENT),
    PinRequired(1, TelephonyManager.SIM_STATE_PIN_REQUIRED),
    PukRequired(2, TelephonyManager.SIM_STATE_PUK_REQUIRED),
    NetworkLocked(3, TelephonyManager.SIM_STATE_NETWORK_LOCKED),
    Ready(4, TelephonyManager.SIM_STATE_READY),
    NotReady(5, TelephonyManager.SIM_STATE_NOT_READY),
    PermDisabled(6, TelephonyManager.SIM_STATE_PERM_DISABLED),
    CardIoError(7, TelephonyManager.SIM_STATE_CARD_IO_ERROR),
    CardRestricted(8, TelephonyManager.SIM_STATE_CARD_RESTRICTED);

    companion object {
        /**
         * Returns the state whose value equals a TelephonyManager SIM state. Any other value maps
         * to Unknown, and Unknown's own value is also what SimManager2 passes when no
         * TelephonyManager is available.
         */
        fun fromValue(value: Int): SimState {
            for (simState in values()) {
                if (simState.value == value) {
                    return simState
                }
            }

            return Unknown
        }
    }
}
