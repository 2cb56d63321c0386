package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.NetworkStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class NetworkStatConverter {

    @TypeConverter
    fun from(networkStat: NetworkStat?): String? = networkStat?.readableName

    @TypeConverter
    fun to(value: String?): NetworkStat? = value?.let { NetworkStat.get(it) }
}
