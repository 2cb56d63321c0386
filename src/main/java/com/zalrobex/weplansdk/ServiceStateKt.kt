/*
 * Adds ServiceState helpers that read radio technology codes through reflection and wrap the state
 * as a CellConnection.
 */
package com.zalrobex.weplansdk

import android.telephony.ServiceState

/**
 * Looks the method up by name on the runtime class, forces access and invokes it; any exception,
 * such as a failed lookup or cast, yields the unknown technology code.
 */
fun ServiceState.getDataRadioTech(): Int {
    return try {
        javaClass
            .getDeclaredMethod("getRilDataRadioTechnology")
            .let {
                it.isAccessible = true
                it
            }
            .invoke(this) as Int
    } catch (ignored: Exception) {
        RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN.getCode()
    }
}

/**
 * Same lookup and fallback as getDataRadioTech, for the voice method.
 */
fun ServiceState.getVoiceRadioTech(): Int {
    return try {
        javaClass
            .getDeclaredMethod("getRilVoiceRadioTechnology")
            .let {
                it.isAccessible = true
                it
            }
            .invoke(this) as Int
    } catch (ignored: Exception) {
        RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN.getCode()
    }
}

fun ServiceState.wrap() : CellConnection = ServiceStateSignal(this)
