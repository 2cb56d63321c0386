package com.zalrobex.weplansdk

import android.content.Context

/**
 * Calls the repository on every invoke and does not cache the result.
 * It reads the device's own cell source, not the account's SIM: the SIM fallback this feeds
 * is built while the account is being resolved, so going through the account recursed.
 */
class DefaultConnectionInfoFactory(private val context: Context): () -> NetworkOperatorInfo {
    override fun invoke(): NetworkOperatorInfo {
        return context.getSdkRepository()
            .getCellDataSource(null)
            .getCellSettings()
    }
}
