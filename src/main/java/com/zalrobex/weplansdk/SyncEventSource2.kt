/*
 * Gives network signal stats snapshots fixed defaults: the DeviceType snapshot type, the
 * HourlyPolicy send policy, and default collection settings serialized as an array of events.
 */
package com.zalrobex.weplansdk

interface SyncEventSource2 : DatableSnapshot<NetworkSignalStats, GranularitySnapshot>, SignalRangeProvider {
    override val snapshotRepository: SnapshotType<NetworkSignalStats, GranularitySnapshot> get() = SnapshotType.DeviceType

    override val snapshotProvider: SendPolicy get() = SendPolicy.HourlyPolicy
    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
}
