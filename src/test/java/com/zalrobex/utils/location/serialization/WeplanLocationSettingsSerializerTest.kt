package com.zalrobex.utils.location.serialization

import com.google.gson.GsonBuilder
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WeplanLocationSettingsSerializerTest {

    @Test
    fun storedSettingsReadBackTheSame() {
        val gson = GsonBuilder()
            .registerTypeAdapter(WeplanLocationSettings::class.java, WeplanLocationSettingsSerializer())
            .create()
        val settings = object : WeplanLocationSettings {
            override val minIntervalInMillis = 1_000L
            override val intervalInMillis = 2_000L
            override val maxIntervalInMillis = 3_000L
            override val expirationDurationInMillis = Long.MAX_VALUE
            override val maxElapsedTime = 4_000L
            override val priority = LocationPriority.HighAccuracy
            override val maxEvents = 3
        }

        val json = gson.toJson(settings, WeplanLocationSettings::class.java)
        assertEquals(json, settings.toJsonString())
        val read = gson.fromJson(json, WeplanLocationSettings::class.java)

        assertEquals(LocationPriority.HighAccuracy, read.priority)
        assertEquals(3, read.maxEvents)
        assertFalse(read.areEventsUnlimited())
        assertEquals(listOf(1_000L, 2_000L, 3_000L, Long.MAX_VALUE, 4_000L), read.run {
            listOf(minIntervalInMillis, intervalInMillis, maxIntervalInMillis, expirationDurationInMillis, maxElapsedTime)
        })
    }
}
