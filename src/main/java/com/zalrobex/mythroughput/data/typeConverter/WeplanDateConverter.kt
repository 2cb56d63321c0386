/*
 * Lets Room store a WeplanDate column as the Long from its millis, and rebuild a WeplanDate from
 * that Long on read.
 */
package com.zalrobex.mythroughput.data.typeConverter

import androidx.room.TypeConverter
import com.zalrobex.utils.date.WeplanDate

class WeplanDateConverter {

    @TypeConverter
    fun fromWeplanDate(date: WeplanDate): Long {
        return date.millis
    }

    @TypeConverter
    fun toWeplanDate(long: Long): WeplanDate {
        return WeplanDate(long)
    }

}
