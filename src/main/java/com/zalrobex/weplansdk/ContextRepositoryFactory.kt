/*
 * Builds a data consumption source from a context by joining a newly created manager with a usage
 * stats provider.
 */
package com.zalrobex.weplansdk

import android.content.Context

class ContextRepositoryFactory {

    companion object ContextRepositoryFactoryCreator {

        fun createRepository(context: Context): DataConsumptionSource {
            return AppUsageDataProvider(ManagerFactory.createManager(context), UsageStatsProvider(context))
        }
    }
}
