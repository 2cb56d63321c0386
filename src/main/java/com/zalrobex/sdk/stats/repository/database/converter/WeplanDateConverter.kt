package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.utils.date.WeplanDate

/**
 * Stored as an INTEGER of epoch milliseconds; a null column stays null.
 */
class WeplanDateConverter {

    @TypeConverter
    fun from(weplanDate: WeplanDate?): Long? = weplanDate?.millis

    @TypeConverter
    fun to(value: Long?): WeplanDate? = value?.let { WeplanDate(it) }
}
