/*
 * Builds the app's persistent and in-memory Room databases and hands out their DAOs, plus the
 * network repository and the tracker manager, each from a Context. Nothing is cached here, so each
 * provider call builds a new object. The DAO providers take the database as an argument, so the
 * caller must build the matching database first.
 */
package com.zalrobex.mythroughput.di

import android.content.Context
import androidx.room.Room
import com.zalrobex.mythroughput.data.AppDatabase
import com.zalrobex.mythroughput.data.AppMemoryDatabase
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao
import com.zalrobex.mythroughput.data.dao.ThroughputDao
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao
import com.zalrobex.mythroughput.data.repository.WifiManagerNetworkRepository
import com.zalrobex.mythroughput.domain.network.NetworkRepository
import com.zalrobex.mythroughput.tracking.TrackerManager

class LocalModule {

    fun provideRoom(context: Context): AppDatabase {
        // Main-thread queries are allowed on both databases, so DAO calls made from the UI thread
        // don't make Room throw.
        return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Its contents live only in memory and are gone once the process ends; ThroughputLiveDao is
     * served only from this database.
     */
    fun provideMemoryRoom(context: Context) = Room.inMemoryDatabaseBuilder(context, AppMemoryDatabase::class.java)
        .allowMainThreadQueries().build()

    fun providerThroughputDao(db: AppDatabase): ThroughputDao = db.throughputDao()


    fun providerThroughputByMinuteDao(db: AppDatabase): ThroughputByMinuteDao = db.throughputByMinuteDao()

    fun providerThroughputLiveDao(db: AppMemoryDatabase): ThroughputLiveDao = db.throughputLiveDao()

    fun providerNetworkRepository(context: Context): NetworkRepository = WifiManagerNetworkRepository(context)

    fun providerTrackerManager(context: Context) = TrackerManager(context)

    companion object {
        private const val DATABASE_NAME = "throughput.db"
    }
}
