package com.zalrobex.weplansdk;

/**
 * Picks the serializer pair that matches the data type of an SnapshotType.
 */
public interface SerializerProvider {
    <DATA extends SdkInfo> SerializerPair<DATA, GsonHolder.SerializationType> getSerializerPair(SnapshotType<?, DATA> eventWriter);
}
