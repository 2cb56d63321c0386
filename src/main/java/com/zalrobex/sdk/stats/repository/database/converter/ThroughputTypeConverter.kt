package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputType

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class ThroughputTypeConverter {

    @TypeConverter
    fun from(throughputType: ThroughputType?): String? = throughputType?.readableName

    @TypeConverter
    fun to(value: String?): ThroughputType? = value?.let { ThroughputType.get(it) }
}
