package com.zalrobex.mythroughput.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao
import com.zalrobex.mythroughput.data.dao.ThroughputDao
import com.zalrobex.mythroughput.data.model.ThroughputByMinuteEntity
import com.zalrobex.mythroughput.data.model.ThroughputEntity

/**
 * throughput.db: the hour rows and the 5-minute buckets. Room builds AppDatabase_Impl.
 */
@Database(entities = [ThroughputEntity::class, ThroughputByMinuteEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun throughputDao(): ThroughputDao
    abstract fun throughputByMinuteDao(): ThroughputByMinuteDao
}
