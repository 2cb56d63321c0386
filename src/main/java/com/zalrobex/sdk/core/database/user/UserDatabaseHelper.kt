/*
 * Keeps the user database, a file separate from the SDK database, with five ORMLite entity tables.
 * Callers share one helper through getInstance. Android's open-helper lifecycle then calls
 * onCreate to build the tables. It calls onUpgrade to hand version changes to DatabaseMigrations,
 * with errors discarded. It calls onDowngrade to drop and rebuild every table. createTables and
 * dropTables both work through the helper's connectionSource, which is why onDowngrade first
 * points it at the database being opened.
 */
package com.zalrobex.sdk.core.database.user

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccessToken
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfo
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSim
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.UserInfoEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.DatabaseMigrations
import com.j256.ormlite.android.AndroidDatabaseConnection
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.logger.Level
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * Schema version 6 of weplan_user.db. Raising it runs onUpgrade on existing installs. Lowering it
 * runs onDowngrade, which discards all stored rows.
 */
class UserDatabaseHelper private constructor(private val context: Context) : OrmLiteSqliteOpenHelper(
    context,
    "weplan_user.db",
    null,
    6
) {
    
    companion object {
        private var instance: UserDatabaseHelper? = null

        /**
         * Synchronized on the companion so that concurrent first calls build only one helper.
         * Later calls return the cached helper and ignore their context argument.
         */
        @Synchronized
        fun getInstance(context: Context): UserDatabaseHelper {
            var i = instance
            if (i == null) {

                try {
                    // Silences ORMLite's global logging before the first helper is built. Any
                    // failure here is swallowed, so construction still goes ahead.
                    com.j256.ormlite.logger.Logger.setGlobalLogLevel(Level.OFF)
                } catch(ex: Exception) { }

                i = UserDatabaseHelper(context)
            }

            instance = i
            return i
        }
    }

    /**
     * Logs each time a helper object is constructed. getInstance limits this to calls made while no
     * instance is cached.
     */
    init {
        Logger.tag("DATABASE_USER").info("Creating UserDatabaseHelper Instance")
    }

    /**
     * Handed to DatabaseMigrations in onUpgrade, where SdkDatabaseHelper uses the broadcasting
     * ExceptionBroadcaster instead.
     */
    class NoOpErrorHandler(context: Context) : DatabaseMigrations.ErrorNotificator {
        override fun notify(exception: Exception, message: String) {
            // Migration errors are ignored
        }
    }

    /**
     * createTableIfNotExists lets this run over tables that already exist, for example one whose
     * drop failed in dropTables, without aborting the rest.
     */
    private fun createTables() {
        TableUtils.createTableIfNotExists(connectionSource, AccountInfo::class.java)
        TableUtils.createTableIfNotExists(connectionSource, AccessToken::class.java)
        TableUtils.createTableIfNotExists(connectionSource, SdkSim::class.java)
        TableUtils.createTableIfNotExists(connectionSource, UserInfoEntity::class.java)
        TableUtils.createTableIfNotExists(connectionSource, TemporalIdEntity::class.java)
    }

    /**
     * Each drop has its own try, so one failure does not stop the remaining tables. The true
     * argument also asks ORMLite to ignore errors while dropping.
     */
    private fun dropTables() {
        try {
            TableUtils.dropTable<AccountInfo, String>(connectionSource, AccountInfo::class.java, true)
        } catch (ignored: Exception) {}
        try {
            TableUtils.dropTable<AccessToken, String>(connectionSource, AccessToken::class.java, true)
        } catch (ignored: Exception) {}
        try {
            TableUtils.dropTable<SdkSim, String>(connectionSource, SdkSim::class.java, true)
        } catch (ignored: Exception) {}
        try {
            TableUtils.dropTable<UserInfoEntity, String>(connectionSource, UserInfoEntity::class.java, true)
        } catch (ignored: Exception) {}
        try {
            TableUtils.dropTable<TemporalIdEntity, String>(connectionSource, TemporalIdEntity::class.java, true)
        } catch (ignored: Exception) {}
    }

    override fun close() {
        super.close()
        // Clear the shared instance before closing it so the nested close does not recurse
        val current = instance
        instance = null
        current?.close()
    }

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        Logger.tag("DATABASE_USER").info("onCreate")
        createTables()
    }

    override fun onUpgrade(
        database: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {
        Logger.tag("DATABASE_USER").debug("UPGRADE: oldVersion = %s; newVersion = %s", oldVersion, newVersion)

        DatabaseMigrations.migrate(
            context = context,
            errorNotificator = NoOpErrorHandler(context),
            connectionSource = connectionSource,
            database = database,
            oldVersion = oldVersion,
            newVersion = newVersion
        ).migrate()

    }

    override fun onDowngrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Logger.tag("DATABASE_USER").debug("DOWNGRADE: oldVersion = %s; newVersion = %s", oldVersion, newVersion)

        // Wraps the database Android is downgrading in a read-write connection and saves it as
        // connectionSource's special connection. dropTables and createTables use connectionSource,
        // so they then run on this handle instead of opening the database again.
        val conn = AndroidDatabaseConnection(database, true)
        val saved = connectionSource.saveSpecialConnection(conn)
        try {
            dropTables()
            // re-create
            createTables()
        } finally {
            // The special connection is cleared only when saveSpecialConnection reported that this
            // call saved it.
            if (saved) connectionSource.clearSpecialConnection(conn)
        }
    }
}
