package com.zalrobex.weplansdk

/**
 * Defaults send events in real time, serialized as arrays, from the ThroughputType2 snapshot
 * source.
 */
interface EventDetectorConfig : DatableSnapshot<TrafficStats3, CellDataCoverage>, Configurable {

    override fun getDefaultPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultConfig(): CollectionPolicy = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    override fun getDefaultSource(): SnapshotType<TrafficStats3, CellDataCoverage> {
        return SnapshotType.ThroughputType2
    }
}
