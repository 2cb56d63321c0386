package com.zalrobex.weplansdk

/**
 * A KPI controller as its callers drive it: whether it is enabled, and the events it receives.
 */
interface Controllable : KpiNotifier {
    fun isEnabled(): Boolean
    override fun onEvent(event: Any?)
}
