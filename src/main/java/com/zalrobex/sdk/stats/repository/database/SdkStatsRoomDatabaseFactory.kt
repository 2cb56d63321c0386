/*
 * Opens the stats database and caches it, so later calls get the same instance. The builder uses
 * the application context and allows queries on the main thread. When the version changes and no
 * migration is given, it drops and recreates the tables.
 */
package com.zalrobex.sdk.stats.repository.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

object SdkStatsRoomDatabaseFactory {

    private var instance: SdkStatsRoomDatabase? = null

    private fun getDatabaseInstance(context: Context): SdkStatsRoomDatabase {

        return Room.databaseBuilder(
            context.applicationContext,
            SdkStatsRoomDatabase::class.java,
            "sdk_stats_database"
        )
            .allowMainThreadQueries()
            .addCallback(DatabaseCallback(context.applicationContext))
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Later calls ignore their context argument and return the stored instance.
     */
    fun get(context: Context): SdkStatsRoomDatabase = instance ?: getDatabaseInstance(context).also {
        instance = it
    }

    class DatabaseCallback(private val context: Context): RoomDatabase.Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
        }
    }
}
