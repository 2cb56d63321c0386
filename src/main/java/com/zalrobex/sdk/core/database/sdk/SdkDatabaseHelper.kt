package com.zalrobex.sdk.core.database.sdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.repository.sqlite.SdkDatabaseAvailability
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.DatabaseMigrations
import com.zalrobex.weplansdk.DatabaseMigrator
import com.zalrobex.weplansdk.DatabaseTables
import com.zalrobex.weplansdk.ErrorNotifier
import com.j256.ormlite.android.AndroidConnectionSource
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.logger.Level
import com.j256.ormlite.support.ConnectionSource

/**
 * Opens "weplan_sdk.db" at schema version 73; table configs come from the
 * entities' annotations. Raising the number runs onUpgrade on existing installs.
 * Lowering it runs onDowngrade, which wipes every table.
 */
internal class SdkDatabaseHelper private constructor(private val context: Context) : OrmLiteSqliteOpenHelper(
    context,
    "weplan_sdk.db",
    null,
    73
) {
    
    companion object {
        private var instance: SdkDatabaseHelper? = null

        /**
         * The context is used only when no helper is cached. Later calls return the cached helper
         * whatever context they pass.
         */
        @Synchronized
        fun getHelper(context: Context): SdkDatabaseHelper {
            var i = instance
            if (i == null) {

                // ORMLite's global logging is switched off before the first helper is built. Any
                // failure there is swallowed so creation still goes ahead.
                try {
                    com.j256.ormlite.logger.Logger.setGlobalLogLevel(Level.OFF)
                } catch(ex: Exception) { }

                i = SdkDatabaseHelper(context)
            }

            instance = i
            return i
        }
    }

    /**
     * Sends each migration error as a broadcast intent built by ErrorNotifier.createErrorIntent.
     */
    class ExceptionBroadcaster(private val context: Context) : DatabaseMigrations.ErrorNotificator {
        override fun notify(exception: Exception, message: String) {
            context.sendBroadcast(
                ErrorNotifier.createErrorIntent(
                    exception,
                    message
                )
            )
        }
    }

    override fun close() {
        super.close()
        // Clear the shared instance before closing it so the nested close does not recurse
        val current = instance
        instance = null
        current?.close()
    }

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        // canGenerateData is read at creation time and passed through, so the tables created
        // depend on availability at that moment.
        DatabaseTables.createAllTables(
            connectionSource = connectionSource,
            sqlDataEnabled = SdkDatabaseAvailability.canGenerateData(context)
        )
    }

    override fun onUpgrade(
        database: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {

        // When data generation is disabled, no migration runs. SQLiteOpenHelper still stores
        // newVersion after onUpgrade returns, so the skipped steps are not retried on a later
        // open.
        if (SdkDatabaseAvailability.canGenerateData(context)) {
            Logger.tag("DATABASE").debug("UPGRADE: oldVersion = %s; newVersion = %s", oldVersion, newVersion)

            DatabaseMigrator.migrate(
                context = context,
                errorNotificator = ExceptionBroadcaster(
                    context
                ),
                connectionSource = connectionSource,
                database = database,
                fromVersion = oldVersion,
                toVersion = newVersion
            ).migrate()
        } else {
            Logger.info("Database NOT upgraded because database is not enabled")
        }

    }

    /**
     * Every table is dropped and rebuilt, so a downgrade loses all stored data. It works on the
     * database it is handed: the helper's own connectionSource would open it again.
     */
    override fun onDowngrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        val connectionSource = AndroidConnectionSource(database)
        DatabaseTables.dropAllTables(connectionSource)

        // re-create
        DatabaseTables.createAllTables(
            connectionSource = connectionSource,
            sqlDataEnabled = SdkDatabaseAvailability.canGenerateData(context)
        )
    }
}
