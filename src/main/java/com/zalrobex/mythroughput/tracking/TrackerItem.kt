/*
 * Describes a tracked item by id, name and category, all three printed in braces by toString.
 */
package com.zalrobex.mythroughput.tracking

data class TrackerItem(
    val id: String,
    val name: String,
    val category: String
) {
    override fun toString(): String {
        return "{id = $id, name = $name, category = $category}"
    }
}
