/*
 * Adapts Hintable records into GlobalDataUsageStat for the stats converter framework. getFromClazz
 * states which input class it accepts, and parse wraps the input in an adapter. The adapter
 * computes each field from the source every time a getter is called, rather than storing results.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

class GlobalDataUsageStatConverter: ModelStatConverter<Hintable, GlobalDataUsageStat> {

    override fun getFromClazz(): Class<Hintable> {
        return Hintable::class.java
    }

    override fun parse(from: Hintable): GlobalDataUsageStat {
        return GlobalDataUsageStatAdapter(from)
    }

    private class GlobalDataUsageStatAdapter(private val source: Hintable): GlobalDataUsageStat {

        override fun getCellIdentity(): CellIdentityStat {
            // Returns FakeCellIdentity instead of null when the cell data cannot become an SDK
            // cell or a cell stat.
            return source.cellData.toCellSdk()?.toCellStat()?.identity ?: CellIdentityStat.FakeCellIdentity
        }

        override fun getConnection(): ConnectionStat {
            return source.connection.toConnectionStat()
        }

        override fun getDate(): WeplanDate {
            return source.date
        }

        override fun getDownloadConsumption(): DataConsumption {
            // Inbound bytes count as download, and outbound bytes count as upload below.
            return DataConsumption.get(source.bytesIn)
        }

        override fun getDuration(): TimeDuration {
            return TimeDuration.get(source.durationInMillis)
        }

        override fun getNetwork(): NetworkStat {
            return source.network.toNetworkStat()
        }

        override fun getUploadConsumption(): DataConsumption {
            return DataConsumption.get(source.bytesOut)
        }

    }
}
