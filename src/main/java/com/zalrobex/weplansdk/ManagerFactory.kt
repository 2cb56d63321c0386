package com.zalrobex.weplansdk

import android.content.Context

class ManagerFactory {

    companion object {
        /**
         * Each call builds a new provider from the installed-apps source and the preference data
         * source.
         */
        fun createManager(context: Context): LocationGroupRepository2 {
            return InstalledAppsProvider(
                InstalledAppDataSource(
                    context
                ),
                PreferenceDataSourceProvider.getDataSource(context)
            )
        }

        /**
         * The same provider, under the name the killable apps source builds it by.
         */
        fun create(context: Context): LocationGroupRepository2 = createManager(context)

        /**
         * The same provider, under the name the app time usage source builds it by.
         */
        fun getManager(context: Context): LocationGroupRepository2 = createManager(context)
    }
}
