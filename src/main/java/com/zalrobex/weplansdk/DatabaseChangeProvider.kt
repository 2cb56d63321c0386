package com.zalrobex.weplansdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccessToken
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfo
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSim
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.UserInfoEntity
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * Changes of the user database ("weplan_user.db"). Its versions only add tables, so every version
 * step creates the user tables still missing and leaves the stored rows as they are.
 */
internal object DatabaseChangeProvider {

    fun create(context: Context, connectionSource: ConnectionSource, database: SQLiteDatabase, version: Int): DatabaseChange {
        return object : DatabaseChange {
            override fun migrate() {
                listOf(AccountInfo::class.java, AccessToken::class.java, SdkSim::class.java,
                    UserInfoEntity::class.java, TemporalIdEntity::class.java)
                    .forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
            }
        }
    }
}
