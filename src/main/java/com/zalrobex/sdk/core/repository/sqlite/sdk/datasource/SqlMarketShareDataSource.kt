package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.MarketShareEntity
import com.zalrobex.weplansdk.AppNetworkSnapshot
import com.zalrobex.weplansdk.DataSource
import com.zalrobex.weplansdk.Prioritized

/**
 * The "market_share" table: one row per app state change snapshot, read back as Prioritized.
 */
internal class SqlMarketShareDataSource(context: Context) :
    OrmLiteKpiDataSource<Prioritized, MarketShareEntity>(
        context, MarketShareEntity::class.java, MarketShareEntity.Field.TIMESTAMP
    ), DataSource<Prioritized> {

    /** Only rows read from this table carry an id; anything else is not deleted. */
    override fun idOf(kpi: Prioritized): Int? = (kpi as? MarketShareEntity)?.id

    override fun save(snapshot: AppNetworkSnapshot) {
        dao.create(MarketShareEntity().invoke(snapshot))
    }
}
