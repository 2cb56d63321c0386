package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.model.DataConsumption

/**
 * Stored as an INTEGER of byte count; a null column stays null.
 */
class DataConsumptionConverter {

    @TypeConverter
    fun from(dataConsumption: DataConsumption?): Long? = dataConsumption?.bytes

    @TypeConverter
    fun to(value: Long?): DataConsumption? = value?.let { DataConsumption.get(it) }
}
