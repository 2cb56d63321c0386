/*
 * Wraps a SQLite battery data source for the given context in a BatteryStatusAggregator and
 * returns it typed as a CellSdkRepository, creating new instances on each call.
 */
package com.zalrobex.weplansdk

import android.content.Context

import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlBatteryDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.BatteryStatusEntity

class BatteryRepositoryProvider {

    companion object {
        fun getRepository(context: Context): CellSdkRepository {
            return BatteryStatusAggregator<BatteryStatusEntity>(SqlBatteryDataSource(context))
        }
    }

}
