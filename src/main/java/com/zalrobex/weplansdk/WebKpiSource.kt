package com.zalrobex.weplansdk

interface WebKpiSource : DatableSnapshot<WifiConnectionSnapshot, DeviceStateEvent>, KpiSource {

    override fun getAggregationPolicy(): SendPolicy {
        // Data from this source is aggregated in real time and sent as an array of events.
        return SendPolicy.RealtimePolicy
    }

    override fun getCollectionPolicy(): CollectionPolicy {
        return CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    }

    override fun getSnapshotType(): SnapshotType<WifiConnectionSnapshot, DeviceStateEvent> {
        return SnapshotType.ProcessType
    }

}
