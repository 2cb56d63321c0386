package com.zalrobex.weplansdk

import android.content.Context

internal class ContextProviderFactory {
    companion object {
        fun createDataSource(context: Context): ScreenDataSource {
            // Each call builds a new ScreenStateProvider.
            return ScreenStateProvider(context)
        }
    }
}
