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

        /**
         * The same source, under the name the app time usage source builds it by.
         */
        fun getDataSource(context: Context): UsageStatsProvider2 = createCellDataSource(context)

    }
}
