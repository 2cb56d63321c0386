/*
 * Gives Room JSON converters for several model types through one generic base class. Each subclass
 * fixes a model class. from and to then serialize with a single Gson, shared by all subclasses,
 * that carries the custom serializers for those models. A null model is stored as a null column,
 * and a null column reads back as null.
 */
package com.zalrobex.sdk.stats.repository.database.converter

import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.zalrobex.sdk.stats.domain.model.serializer.LocationStatSerializer
import com.zalrobex.sdk.stats.domain.model.serializer.ServiceStateStatSerializer
import com.zalrobex.sdk.stats.domain.model.serializer.SimConnectionStatSerializer
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat
import com.zalrobex.sdk.stats.repository.database.serializer.ThroughputSessionStatisticsStatsSerializer

import androidx.room.TypeConverter

import com.google.gson.GsonBuilder

/**
 * Sealed, so the four subclasses below are the whole set. Each one binds MODEL to one class, and
 * SdkStatsRoomDatabase lists each subclass on its own.
 */
sealed class JsonModelConverter<MODEL>(
    private val clazz: Class<MODEL>
) {

    companion object {
        private val serializer by lazy {
            GsonBuilder()
                .registerTypeAdapter(ThroughputSessionStatisticsStat::class.java, ThroughputSessionStatisticsStatsSerializer())
                .registerTypeAdapter(LocationStat::class.java, LocationStatSerializer())
                .registerTypeAdapter(ServiceStateStat::class.java, ServiceStateStatSerializer())
                .registerTypeAdapter(SimConnectionStat::class.java, SimConnectionStatSerializer())
                .create()
        }
    }

    @TypeConverter
    fun from(model: MODEL?): String? {
        // Serializing by clazz rather than by the runtime class makes Gson pick the adapter
        // registered for that declared model class.
        return model?.let { serializer.toJson(it, clazz) }
    }

    @TypeConverter
    fun to(encodedModel: String?): MODEL? {
        return encodedModel?.let {
            serializer.fromJson(it, clazz)
        }
    }

    class ThroughputSessionStatJson: JsonModelConverter<ThroughputSessionStatisticsStat>(
        ThroughputSessionStatisticsStat::class.java
    )

    class LocationStatJson: JsonModelConverter<LocationStat>(
        LocationStat::class.java
    )

    class ServiceStateStatJson: JsonModelConverter<ServiceStateStat>(
        ServiceStateStat::class.java
    )

    class SimConnectionStatJson: JsonModelConverter<SimConnectionStat>(SimConnectionStat::class.java)
}
