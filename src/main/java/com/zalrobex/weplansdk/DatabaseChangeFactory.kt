/*
 * Forwards creation of a database change for a given schema version to
 * WeplanSdkDatabaseChange.createChange, passing the context, ORMLite connection source and SQLite
 * database through unchanged.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.j256.ormlite.support.ConnectionSource

object DatabaseChangeFactory {

    fun createChange(context: Context,
                     connectionSource: ConnectionSource,
                     database: SQLiteDatabase,
                     version: Int): WeplanSdkDatabaseChange {
        return WeplanSdkDatabaseChange.createChange(context, connectionSource, database, version)
    }
}
