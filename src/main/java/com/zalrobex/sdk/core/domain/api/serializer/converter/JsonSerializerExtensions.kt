package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The KPI serializers build their payload on the base object of a shared serializer (e.g.
 * DatableKpiSerializer) and then add their own keys: this is that serializer's serialize().
 */
internal fun <T> JsonSerializer<T>.toJsonObject(
    src: T?,
    typeOfSrc: Type?,
    context: JsonSerializationContext?
): JsonElement? = serialize(src, typeOfSrc, context)
