package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class CellTypeStatConverter {

    @TypeConverter
    fun from(cellTypeStat: CellTypeStat?): String? = cellTypeStat?.readableName

    @TypeConverter
    fun to(value: String?): CellTypeStat? = value?.let { CellTypeStat.get(it) }
}
