package com.zalrobex.weplansdk

/**
 * Receives the events a detector binding passes on: a KPI controller, or an action run on every
 * event.
 */
interface KpiNotifier {
    fun onEvent(event: Any?)
}
