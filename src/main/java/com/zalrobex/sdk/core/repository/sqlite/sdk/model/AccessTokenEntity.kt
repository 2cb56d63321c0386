package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The old login token table of the SDK database; version 8 drops it with the account.
 */
@DatabaseTable(tableName = "access_token")
class AccessTokenEntity {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0
}
