package com.zalrobex.weplansdk

/**
 * Defaults send events in real time, serialized as arrays, from the ThroughputType2 snapshot
 * source.
 */
interface EventDetectorConfig : DatableSource<TrafficStats3, CellDataCoverage>, Configurable {

    override fun getDefaultPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultConfig(): DatableConfig = DatableConfig.EventConfigDefault(serializationMethod = SerializationMethod.AsArrayEvents)
    override fun getDefaultSource(): SnapshotType<TrafficStats3, CellDataCoverage> {
        return SnapshotType.ThroughputType2
    }
}
