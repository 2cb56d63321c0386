/*
 * Declares the Room database that holds the SDK's statistics. Fourteen entity classes become
 * tables, and the listed type converters turn dates, durations, bitmaps, cell data and
 * JSON-serialized models into column values. Fourteen DAO accessors give repositories their
 * queries. Room generates the implementation of this abstract class, and
 * SdkStatsRoomDatabaseFactory opens it. The table name constants and the shared id column name
 * live here so that entities and queries can use one spelling.
 */
package com.zalrobex.sdk.stats.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalrobex.sdk.stats.repository.database.converter.BitmapConverter
import com.zalrobex.sdk.stats.repository.database.converter.CallStatTypeConverter
import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.CellTypeStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.CoverageStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.DataConsumptionConverter
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.NetworkStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.NrStateConverter
import com.zalrobex.sdk.stats.repository.database.converter.PhoneCallStatTypeConverter
import com.zalrobex.sdk.stats.repository.database.converter.RingerModeStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.ScreenStatConverter
import com.zalrobex.sdk.stats.repository.database.converter.SdkEventConverter
import com.zalrobex.sdk.stats.repository.database.converter.ThroughputTypeConverter
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter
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
import com.zalrobex.sdk.stats.repository.database.entity.CallStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.CellDataStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.CoverageTimeStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.GlobalDataUsageStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.GlobalThroughputStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.IndoorStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.LocationCellStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.NetworkCellStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.NetworkDevicesStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.PingStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.SdkLifeStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.SpeedTestStatsEntity
import com.zalrobex.sdk.stats.repository.database.entity.VideoStatEntity
import com.zalrobex.sdk.stats.repository.database.entity.WebStatEntity

/**
 * Any change to these entity classes or their columns changes the schema, so the version must be
 * raised. When Room opens the file it checks the stored schema identity, and it fails on a
 * mismatch if the version is unchanged. Because the factory uses destructive fallback, raising the
 * version without a migration wipes every table.
 */
@Database(
    entities = [
        LocationCellStatsEntity::class,
        PingStatEntity::class,
        WebStatEntity::class,
        VideoStatEntity::class,
        SpeedTestStatsEntity::class,
        CallStatEntity::class,
        NetworkDevicesStatsEntity::class,
        GlobalDataUsageStatsEntity::class,
        CellDataStatsEntity::class,
        NetworkCellStatsEntity::class,
        GlobalThroughputStatsEntity::class,
        IndoorStatEntity::class,
        CoverageTimeStatsEntity::class,
        SdkLifeStatEntity::class,
    ], version = 18
)
/**
 * These converters are registered on the database, so every entity and DAO can use them. Room
 * picks a converter by matching the parameter and return types of its methods. Each
 * JsonModelConverter subclass is listed on its own because each one binds a single model class.
 */
@TypeConverters(
    JsonModelConverter.LocationStatJson::class,
    JsonModelConverter.ServiceStateStatJson::class,
    BitmapConverter::class,
    JsonModelConverter.SimConnectionStatJson::class,
    CellStatConverter::class,
    JsonModelConverter.ThroughputSessionStatJson::class,
    CallStatTypeConverter::class,
    CallStatusStatConverter::class,
    CellTypeStatConverter::class,
    ConnectionConverter::class,
    CoverageStatConverter::class,
    DataConsumptionConverter::class,
    MobilityStatConverter::class,
    NetworkStatConverter::class,
    NrStateConverter::class,
    PhoneCallStatTypeConverter::class,
    RingerModeStatConverter::class,
    ScreenStatConverter::class,
    SdkEventConverter::class,
    ThroughputTypeConverter::class,
    TimeDurationConverter::class,
    WeplanDateConverter::class
)
/**
 * This class is abstract because Room's annotation processor generates the subclass that holds the
 * SQL. Instances come only from Room's builder.
 */
abstract class SdkStatsRoomDatabase : RoomDatabase() {

    companion object {
        /**
         * Shared name of the id column; entity fields and SQL that use this constant keep the same
         * spelling.
         */
        const val FIELD_ID = "_id"
    }

    /**
     * SQL table names. An entity that takes its tableName from here and any query that names the
     * table must agree, so renaming a constant is a schema change.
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
     * Room generates the getter behind each abstract val, and that getter returns a DAO bound to
     * this database. There are fourteen of them, one named after each entity listed above.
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
