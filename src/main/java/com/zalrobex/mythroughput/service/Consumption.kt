/*
 * Pairs a numeric value with a unit, printing the value through rounded() followed by a space and
 * the unit.
 */
package com.zalrobex.mythroughput.service

import com.zalrobex.mythroughput.commons.extensions.rounded

class Consumption(val value: Double, val unit: String) {
    override fun toString(): String {
        return "${value.rounded()} $unit"
    }
}
