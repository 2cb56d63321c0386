package com.zalrobex.sdk.core.domain.serializer;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/**
 * A Gson serializer and deserializer for one MODEL type.
 */
public interface ItemSerializer<MODEL> extends JsonSerializer<MODEL>, JsonDeserializer<MODEL> {
}
