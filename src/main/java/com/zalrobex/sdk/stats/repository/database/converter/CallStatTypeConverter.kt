package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.call.CallStatType

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class CallStatTypeConverter {

    @TypeConverter
    fun from(callStatType: CallStatType?): String? = callStatType?.readableName

    @TypeConverter
    fun to(value: String?): CallStatType? = value?.let { CallStatType.get(it) }
}
