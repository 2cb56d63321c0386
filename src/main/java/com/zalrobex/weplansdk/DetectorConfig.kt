package com.zalrobex.weplansdk

interface DetectorConfig: DatableSnapshot<ExtendedSnapshot, SnapshotPolicy>, AggregationManager {

    /**
     * Defaults are array-serialized events, realtime aggregation and the Wi-Fi snapshot type.
     */
    override fun getDefaultSettings(): CollectionPolicy {
        return CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    }

    override fun getDefaultStatus(): SendPolicy {
        return SendPolicy.RealtimePolicy
    }

    override fun getDefaultEventDetector(): SnapshotType<ExtendedSnapshot, SnapshotPolicy> {
        return SnapshotType.WifiType
    }
}
