/*
 * Keeps one DataSourceProvider, built from the first caller's context and returned to every later
 * call.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal object SdkInstanceProvider {

    private var instance: SdkClientContract? = null

    fun getInstance(context: Context): SdkClientContract {
        return instance ?: run {
            DataSourceProvider(context)
        }.apply { instance = this }
    }
}
