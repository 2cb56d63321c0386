package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.CallStatusStat

/**
 * Stored as the value text, which the enum's get() maps back; a null column stays null.
 */
class CallStatusStatConverter {

    @TypeConverter
    fun from(callStatusStat: CallStatusStat?): String? = callStatusStat?.value

    @TypeConverter
    fun to(value: String?): CallStatusStat? = value?.let { CallStatusStat.get(it) }
}
