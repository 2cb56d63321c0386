package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.ConnectionStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class ConnectionConverter {

    @TypeConverter
    fun from(connectionStat: ConnectionStat?): String? = connectionStat?.readableName

    @TypeConverter
    fun to(value: String?): ConnectionStat? = value?.let { ConnectionStat.get(it) }
}
