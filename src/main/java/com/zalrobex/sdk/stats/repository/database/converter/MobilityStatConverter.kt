package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.MobilityStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class MobilityStatConverter {

    @TypeConverter
    fun from(mobilityStat: MobilityStat?): String? = mobilityStat?.readableName

    @TypeConverter
    fun to(value: String?): MobilityStat? = value?.let { MobilityStat.get(it) }
}
