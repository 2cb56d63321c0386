package com.zalrobex.sdk.stats.view.utils

/**
 * Tells which rows of a stats list to show.
 */
interface Filter<MODEL> {
    fun isValid(model: MODEL): Boolean
}
