/*
 * Builds the AppTimeUsageRepository as a ForegroundAppMarketShare backed by the context's manager
 * and network data source.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class DataSourceFactory {

  companion object DataSourceFactoryCompanion {
    fun createDataSource(context: Context): AppTimeUsageRepository {
      return ForegroundAppMarketShare(ManagerFactory.getManager(context),
          NetworkDataSourceFactory.getDataSource(context))
    }
  }
}
