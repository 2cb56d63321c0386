package com.zalrobex.weplansdk

import android.content.Context

class NetworkDataSourceFactory {

    companion object {

        /**
         * Each call builds a new UsageStatsProviderFactory for the given context.
         */
        fun createCellDataSource(context: Context): UsageStatsProvider2 {
            return UsageStatsProviderFactory(context)
        }

    }
}
