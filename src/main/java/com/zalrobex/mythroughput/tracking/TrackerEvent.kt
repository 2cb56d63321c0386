/*
 * Describes one tracking event, and toString returns only its label, leaving out category, action
 * and value.
 */
package com.zalrobex.mythroughput.tracking

data class TrackerEvent(
    val category: String,
    val action: String = TrackerConstants.Action.CLICK.value,
    val label: String,
    val value: Double? = null
) {
    override fun toString(): String {
        return label
    }
}
