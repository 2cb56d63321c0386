/*
 * Resolves string resources by id through the Context given at construction.
 */
package com.zalrobex.mythroughput.commons

import android.content.Context
import androidx.annotation.StringRes

class ResourcesProvider(
    private val context: Context
) {

    fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }
}
