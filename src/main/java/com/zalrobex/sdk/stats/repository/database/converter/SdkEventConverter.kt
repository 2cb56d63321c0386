package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.service.SdkEvent

/**
 * Stored as the readableName text, which the enum's get() maps back; a null column stays null.
 */
class SdkEventConverter {

    @TypeConverter
    fun from(sdkEvent: SdkEvent?): String? = sdkEvent?.readableName

    @TypeConverter
    fun to(value: String?): SdkEvent? = value?.let { SdkEvent.get(it) }
}
