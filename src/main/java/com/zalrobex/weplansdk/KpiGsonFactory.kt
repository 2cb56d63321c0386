package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.api.serializer.CustomKpiSerializerProvider
import com.google.gson.GsonBuilder

class KpiGsonFactory {
    companion object {
        fun buildKpiGson(kpiSerializerProvider: SerializerProvider = CustomKpiSerializerProvider): GsonBuilder {
            // Only fields marked @Expose are serialized.
            return GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .apply {
                    // One adapter per LocationType; each pair holds the serializer first and the
                    // type it is registered for second.
                    // It serves every type implementing that type: a KPI's stored rows are its
                    // repository's own classes, and an event payload holds them as Any, so Gson
                    // looks them up by their runtime class.
                    LocationType.values()
                        .map { locationType ->
                            kpiSerializerProvider
                                .getSerializer(locationType.metadata)
                        }
                        .forEach { serializerPair ->
                            registerTypeHierarchyAdapter(
                                serializerPair.dataClass,
                                serializerPair.serializer
                            )
                        }
                }
        }
    }
}
