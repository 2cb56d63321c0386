package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.ScreenStat

/**
 * Stored as the value text, which the enum's get() maps back; a null column stays null.
 */
class ScreenStatConverter {

    @TypeConverter
    fun from(screenStat: ScreenStat?): String? = screenStat?.value

    @TypeConverter
    fun to(value: String?): ScreenStat? = value?.let { ScreenStat.get(it) }
}
