package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.TimeDuration

/**
 * Stored as an INTEGER of milliseconds; a null column stays null.
 */
class TimeDurationConverter {

    @TypeConverter
    fun from(timeDuration: TimeDuration?): Long? = timeDuration?.millis

    @TypeConverter
    fun to(value: Long?): TimeDuration? = value?.let { TimeDuration.get(it) }
}
