package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.CoverageStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class CoverageStatConverter {

    @TypeConverter
    fun from(coverageStat: CoverageStat?): String? = coverageStat?.readableName

    @TypeConverter
    fun to(value: String?): CoverageStat? = value?.let { CoverageStat.get(it) }
}
