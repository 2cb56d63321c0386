package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.NrStateStat

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class NrStateConverter {

    @TypeConverter
    fun from(nrStateStat: NrStateStat?): String? = nrStateStat?.readableName

    @TypeConverter
    fun to(value: String?): NrStateStat? = value?.let { NrStateStat.get(it) }
}
