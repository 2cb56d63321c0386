/*
 * Declares a sync migration for phone call data, creating each target row as a new
 * PhoneCallEntity.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.j256.ormlite.support.ConnectionSource

@Suppress("MagicNumber")
internal class PhoneCallDatabaseChange(
    connectionSource: ConnectionSource,
    database: SQLiteDatabase
) : WeplanSdkDatabaseChange.EntitySyncMigration<CallSessionInfo, EventSnapshot, PhoneCallEntity>(
    connectionSource = connectionSource,
    database = database,
    createEntityInstance = { PhoneCallEntity() }
) {
    // Returns null for every cursor row, so this migration builds no EventSnapshot from existing
    // rows.
    override fun Cursor.readRow(): EventSnapshot? {
        return null
    }

}
