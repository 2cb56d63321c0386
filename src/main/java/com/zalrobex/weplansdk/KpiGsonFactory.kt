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
                    LocationType.values()
                        .map { locationType ->
                            kpiSerializerProvider
                                .getSerializer(locationType.metadata)
                        }
                        .forEach { serializerPair ->
                            registerTypeAdapter(
                                serializerPair.dataClass,
                                serializerPair.serializer
                            )
                        }
                }
        }
    }
}
