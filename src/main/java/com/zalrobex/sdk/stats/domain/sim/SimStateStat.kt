/*
 * Maps Android TelephonyManager SIM states to the SDK's own numbered states, keeping both codes on
 * each entry.
 */
package com.zalrobex.sdk.stats.domain.sim

import android.telephony.TelephonyManager

/**
 * value is the SDK's own code, kept apart from the platform constant in androidValue.
 */
enum class SimStateStat(val value: Int, val androidValue: Int) {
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
         * Searches by androidValue, not value; any platform code with no entry falls back to
         * Unknown.
         */
        fun parseFromAndroid(androidValue: Int): SimStateStat {
            values().forEach {
                if (it.androidValue == androidValue) return it
            }
            return Unknown
        }
    }

}
