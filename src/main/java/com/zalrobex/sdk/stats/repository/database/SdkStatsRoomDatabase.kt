package com.zalrobex.sdk.stats.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalrobex.sdk.stats.repository.database.converter.BitmapConverter
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter
import com.zalrobex.sdk.stats.repository.database.dao.CallDao
import com.zalrobex.sdk.stats.repository.database.dao.CellDataDao
import com.zalrobex.sdk.stats.repository.database.dao.CoverageTimeDao
import com.zalrobex.sdk.stats.repository.database.dao.GlobalDataUsageDao
import com.zalrobex.sdk.stats.repository.database.dao.GlobalThroughputDao
import com.zalrobex.sdk.stats.repository.database.dao.IndoorDao
import com.zalrobex.sdk.stats.repository.database.dao.LocationCellDao
import com.zalrobex.sdk.stats.repository.database.dao.NetworkCellDao
import com.zalrobex.sdk.stats.repository.database.dao.NetworkDevicesDao
import com.zalrobex.sdk.stats.repository.database.dao.PingDao
import com.zalrobex.sdk.stats.repository.database.dao.SdkLifeDao
import com.zalrobex.sdk.stats.repository.database.dao.SpeedTestDao
import com.zalrobex.sdk.stats.repository.database.dao.VideoDao
import com.zalrobex.sdk.stats.repository.database.dao.WebDao
import com.zalrobex.sdk.stats.repository.database.entity.RoomCall
import com.zalrobex.sdk.stats.repository.database.entity.RoomCellData
import com.zalrobex.sdk.stats.repository.database.entity.RoomCoverageTimeStat
import com.zalrobex.sdk.stats.repository.database.entity.RoomGlobalDataUsageStat
import com.zalrobex.sdk.stats.repository.database.entity.RoomGlobalThroughputStat
import com.zalrobex.sdk.stats.repository.database.entity.RoomIndoorData
import com.zalrobex.sdk.stats.repository.database.entity.RoomLocationCell
import com.zalrobex.sdk.stats.repository.database.entity.RoomNetworkCell
import com.zalrobex.sdk.stats.repository.database.entity.RoomNetworkDevices
import com.zalrobex.sdk.stats.repository.database.entity.RoomPing
import com.zalrobex.sdk.stats.repository.database.entity.RoomSdkLifeStat
import com.zalrobex.sdk.stats.repository.database.entity.RoomSpeedTest
import com.zalrobex.sdk.stats.repository.database.entity.RoomVideo
import com.zalrobex.sdk.stats.repository.database.entity.RoomWeb

/**
 * Every entity listed here becomes a table. Adding, removing or altering an entity changes the
 * schema, which Room checks against version; without a version bump and a migration, opening an
 * existing database fails.
 */
@Database(
    entities = [
        RoomLocationCell::class,
        RoomPing::class,
        RoomWeb::class,
        RoomVideo::class,
        RoomSpeedTest::class,
        RoomCall::class,
        RoomNetworkDevices::class,
        RoomGlobalDataUsageStat::class,
        RoomCellData::class,
        RoomNetworkCell::class,
        RoomGlobalThroughputStat::class,
        RoomIndoorData::class,
        RoomCoverageTimeStat::class,
        RoomSdkLifeStat::class,
    ], version = 1
)
/**
 * Converters registered here apply to every entity and DAO in this database. Each
 * JsonModelConverter subclass is listed on its own, because the sealed parent is never registered.
 */
@TypeConverters(
    JsonModelConverter.LocationStatJson::class,
    JsonModelConverter.ServiceStateStatJson::class,
    BitmapConverter::class,
    JsonModelConverter.SimConnectionStatJson::class,
    CellStatConverter::class,
    JsonModelConverter.ThroughputSessionStatJson::class
)
abstract class SdkStatsRoomDatabase : RoomDatabase() {

    companion object {
        /**
         * Primary-key column name shared across the tables.
         */
        const val FIELD_ID = "_id"
    }

    /**
     * Table names are stored on disk. Renaming one that an entity uses is a schema change and
     * needs the same version bump and migration.
     */
    object Tables {
        const val LOCATION_CELL = "location_cell"
        const val PING = "ping"
        const val WEB = "web"
        const val VIDEO = "video"
        const val SPEEDTEST = "speedtest"
        const val CALL = "call"
        const val NETWORK_DEVICES = "network_devices"
        const val GLOBAL_DATA_USAGE = "global_data_usage"
        const val CELL_DATA = "cell_data"
        const val NETWORK_CELL = "network_cell"
        const val GLOBAL_THROUGHPUT = "global_throughput"
        const val INDOOR = "indoor"
        const val COVERAGE_TIME = "coverage_time"
        const val SDK_LIFE = "sdk_life"
    }

    /**
     * Room generates these DAO implementations. Each DAO works against the entities and converters
     * declared above.
     */
    abstract val locationCellDao: LocationCellDao
    abstract val pingDao: PingDao
    abstract val webDao: WebDao
    abstract val videoDao: VideoDao
    abstract val speedTestDao: SpeedTestDao
    abstract val callDao: CallDao
    abstract val networkDevicesDao: NetworkDevicesDao
    abstract val globalDataUsageDao: GlobalDataUsageDao
    abstract val cellDataDao: CellDataDao
    abstract val networkCellDao: NetworkCellDao
    abstract val globalThroughputDao: GlobalThroughputDao
    abstract val indoorDao: IndoorDao
    abstract val coverageTimeDao: CoverageTimeDao
    abstract val sdkLifeDao: SdkLifeDao
}
