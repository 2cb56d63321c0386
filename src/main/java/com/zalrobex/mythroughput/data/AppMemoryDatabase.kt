package com.zalrobex.mythroughput.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao
import com.zalrobex.mythroughput.data.model.ThroughputLiveEntity

/**
 * In-memory database of the live samples. Room builds AppMemoryDatabase_Impl.
 */
@Database(entities = [ThroughputLiveEntity::class], version = 1, exportSchema = false)
abstract class AppMemoryDatabase : RoomDatabase() {
    abstract fun throughputLiveDao(): ThroughputLiveDao
}
