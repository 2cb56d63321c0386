package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.RingerModeStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class RingerModeStatConverter {

    @TypeConverter
    fun from(ringerModeStat: RingerModeStat?): String? = ringerModeStat?.readableName

    @TypeConverter
    fun to(value: String?): RingerModeStat? = value?.let { RingerModeStat.get(it) }
}
