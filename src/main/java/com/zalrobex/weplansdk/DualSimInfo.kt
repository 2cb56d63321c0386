package com.zalrobex.weplansdk

interface DualSimInfo : PhoneSimSource<SimInfo> {

    val isDualSim: Boolean
    /**
     * Nullable, so the inherited defaultSim can also be null.
     */
    val primarySim: SimInfo?
    val secondarySim: SimInfo?

    // Falls back to the primary SIM unless an implementation says otherwise
    val defaultSim: SimInfo?
        get() = primarySim
}
