package com.zalrobex.weplansdk

import android.content.Context

/**
 * Calls the repository on every invoke and does not cache the result.
 */
class DefaultConnectionInfoFactory(private val context: Context): () -> NetworkOperatorInfo {
    override fun invoke(): NetworkOperatorInfo {
        return context.getSdkRepository()
            .getCellDataSource()
            .getCellSettings()
    }
}
