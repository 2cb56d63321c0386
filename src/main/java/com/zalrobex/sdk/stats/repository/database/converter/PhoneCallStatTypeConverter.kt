package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class PhoneCallStatTypeConverter {

    @TypeConverter
    fun from(phoneCallStatType: PhoneCallStatType?): String? = phoneCallStatType?.readableName

    @TypeConverter
    fun to(value: String?): PhoneCallStatType? = value?.let { PhoneCallStatType.get(it) }
}
