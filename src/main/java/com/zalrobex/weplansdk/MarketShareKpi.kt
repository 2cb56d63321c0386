package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlMarketShareDataSource

object MarketShareKpi {

    /**
     * The market share KPI's repository: app state change snapshots in the SDK database's
     * market_share table, settings and last send date in the given preferences. Each call builds
     * new instances.
     */
    fun create(context: Context, preferences: PreferenceStore): LocationGroupRepository {
        return MarketShareSnapshotRepository(
            SqlMarketShareDataSource(context),
            MarketShareSettingsRepository(preferences)
        )
    }
}
