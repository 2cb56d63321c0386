/*
 * Turns a LocationGroup into sync JSON. The datable kpi serializer gives the base object, and then
 * the sample and end timestamps, duration, location, event count, distance limit, wifi scans and
 * mobility code are added. Location and wifi scans go through a lazily built Gson. That Gson has
 * its own type adapters for locations, wifi results and scan signals, and it writes only fields
 * marked with Expose.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WifiDataSerializer
import com.zalrobex.weplansdk.CellSignal4
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.LocationGroup
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LocationGroupSyncableSerializer: JsonSerializer<LocationGroup> {
    override fun serialize(src: LocationGroup?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        src ?: return null

        // This cast is not nullable, so a null or non-object result from the kpi serializer throws
        // instead of returning null.
        val wrapper = kpiSerializer.toJsonObject(src, typeOfSrc, context) as JsonObject

        // The sample time is taken after converting dateSample to a local date, while the end time
        // uses dateEnd millis directly, so the two are not computed the same way.
        wrapper.addProperty("timestampSample", src.dateSample.toLocalDate().millis)
        wrapper.addProperty("timestampEnd", src.dateEnd.millis)
        wrapper.addProperty("duration", src.durationInMillis)
        wrapper.add("location", serializer.toJsonTree(src.location, Location::class.java))
        // count and limit are copied straight from eventCount and limitInMeters.
        wrapper.addProperty("count", src.eventCount)
        wrapper.addProperty("limit", src.limitInMeters)

        // The element type is CellSignal4, so each entry goes through the registered
        // ScanWifiSerializer; null entries are allowed by the type.
        wrapper.add("wifiScanList", serializer.toJsonTree(src.scanWifiList, object: TypeToken<List<CellSignal4?>?>() {}.type))
        // mobility is written as the status code.
        wrapper.addProperty("mobility", src.mobilityStatus.code)

        return wrapper
    }

    companion object {
        private val kpiSerializer = DatableKpiSerializer("timestampStart", "timezone")
        /**
         * Created once on first use and reused by every instance. Only the three registered types
         * get custom adapters; fields without Expose are skipped everywhere else.
         */
        private val serializer by lazy {
            val gsonBuilder = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(WifiScanResult::class.java, WifiDataSerializer())
                .registerTypeAdapter(CellSignal4::class.java, ScanWifiSerializer())
                .registerTypeAdapter(Location::class.java, LocationSerializer())

            gsonBuilder.create()
        }
    }


}
