package com.zalrobex.sdk.stats.view.location.cell

/**
 * A stats filter the user changes (the map screen's filter menu); listeners hear of each change.
 */
interface Filter<MODEL> : com.zalrobex.sdk.stats.view.utils.Filter<MODEL> {

    fun addFilterChangeListener(listener: FilterChangeListener)

    fun removeFilterChangeListener(listener: FilterChangeListener)

    interface FilterChangeListener {
        fun onFilterUpdated()
    }
}
