package com.zalrobex.weplansdk

/**
 * Defaults: device snapshot type, sent hourly, serialized as an array of events.
 */
interface SyncEventSource2 : DatableSnapshot<NetworkSignalStats, GranularitySnapshot>, SignalRangeProvider {
    override fun getSnapshotType(): SnapshotType<NetworkSignalStats, GranularitySnapshot> = SnapshotType.DeviceType

    override fun getSendPolicy(): SendPolicy = SendPolicy.HourlyPolicy
    override fun getDefaultConfig(): CollectionPolicy =
        CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
}
