package com.zalrobex.weplansdk

interface DualSimInfo : PhoneSimSource<SimInfo> {

    fun isDualSim(): Boolean
    /**
     * Nullable, so the inherited default SIM can also be null.
     */
    fun getPrimarySim(): SimInfo?
    fun getSecondarySim(): SimInfo?

    // Falls back to the primary SIM unless an implementation says otherwise
    fun getDefaultSim(): SimInfo? = getPrimarySim()
}
