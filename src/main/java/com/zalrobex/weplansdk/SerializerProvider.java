package com.zalrobex.weplansdk;

import com.google.gson.JsonSerializer;

/**
 * Picks the serializer pair that matches the data type of an SnapshotType.
 */
public interface SerializerProvider {
    <DATA extends SdkInfo> SerializerPair<DATA, JsonSerializer<?>> getSerializer(SnapshotType<?, DATA> kpiMetadata);
}
