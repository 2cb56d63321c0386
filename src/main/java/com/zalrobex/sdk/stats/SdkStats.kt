package com.zalrobex.sdk.stats

import android.annotation.SuppressLint
import android.content.Context
import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.cell.CellDataStat
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.log.SdkLog
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.domain.ping.PingStat
import com.zalrobex.sdk.stats.domain.service.SdkLifeStat
import com.zalrobex.sdk.stats.domain.throughput.global.GlobalThroughputStat
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.zalrobex.sdk.stats.domain.user.AccountData
import com.zalrobex.sdk.stats.domain.user.UserStatsManager
import com.zalrobex.sdk.stats.view.DynamicDashboardStatsShortcutManager
import com.zalrobex.sdk.stats.domain.video.VideoStat
import com.zalrobex.sdk.stats.domain.web.WebStat
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.CellDataStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.GlobalThroughputStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.NetworkCellStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.PingStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.SdkLifeStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.SpeedTestStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.VideoStatEntity
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.logger.Logger

/**
 * Turns the SDK's models into stats through the registered converters and keeps each stat in its
 * table of the stats database. Nothing is kept before init has given it a context.
 */
class SdkStats private constructor(private val converters: List<ModelStatConverter<*, *>>) {

    class Builder {
        private val converters = mutableListOf<ModelStatConverter<*, *>>()

        fun register(converter: ModelStatConverter<*, *>): Builder = apply { converters.add(converter) }

        fun build(): SdkStats = SdkStats(converters.toList())
    }

    /**
     * Every converter whose source class the data is an instance of adds its stat. Data no
     * converter takes is ignored.
     */
    fun add(data: Any) {
        val context = appContext ?: return
        converters.filter { it.fromClazz.isInstance(data) }.forEach {
            @Suppress("UNCHECKED_CAST")
            (it as ModelStatConverter<Any, Any>).parse(data)?.let { stat -> store(context, stat) }
        }
    }

    fun log(log: SdkLog) {
        Logger.error(
            log.exception, "%s (sdk %s, account %s)",
            log.message, log.sdkVersionName, log.accountExtraData.weplanAccountId
        )
    }

    private fun store(context: Context, stat: Any) {
        val repositories = context.getRepositoryStatsProvider()
        val database = SdkStatsRoomDatabaseFactory.get(context)
        when (stat) {
            is CallStat -> repositories.callStatsRepository.add(stat)
            is CoverageTimeStat -> repositories.coverageTimeStatRepository.add(stat)
            is GlobalDataUsageStat -> repositories.globalDataUsageStatsRepository.add(stat)
            is IndoorStat -> repositories.indoorStatsRepository.add(stat)
            is LocationCellStat -> repositories.locationCellStatsRepository.add(stat)
            is NetworkDevicesStat -> repositories.networkDevicesStatsRepository.add(stat)
            is WebStat -> repositories.webStatsRepository.add(stat)
            // A cell data stat is a network cell stat too, so it is matched first.
            is CellDataStat -> database.cellDataDao.insert(CellDataStatsEntity().apply { bind(stat) })
            is NetworkCellStat -> database.networkCellDao.insert(NetworkCellStatsEntity().apply { bind(stat) })
            is GlobalThroughputStat -> database.globalThroughputDao.insert(GlobalThroughputStatsEntity().apply { bind(stat) })
            is PingStat -> database.pingDao.insert(PingStatEntity().apply { bind(stat) })
            is SpeedTestStat -> database.speedTestDao.insert(SpeedTestStatsEntity().apply { bind(stat) })
            is VideoStat -> database.videoDao.insert(VideoStatEntity().apply { bind(stat) })
            is SdkLifeStat -> database.sdkLifeDao.insert(SdkLifeStatEntity().apply { bind(stat) })
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        /**
         * Gives the stats their context and the account the stats screens show, and offers the
         * stats dashboard as a launcher shortcut.
         */
        fun init(context: Context, getCurrentExtraData: () -> AccountData) {
            appContext = context.applicationContext
            UserStatsManager.init(getCurrentExtraData)
            DynamicDashboardStatsShortcutManager.init(context)
        }
    }
}
