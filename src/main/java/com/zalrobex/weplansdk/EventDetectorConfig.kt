/*
 * Gives implementers default snapshot settings: a realtime send policy, the default event
 * collection serialized as array events, and the ThroughputType2 snapshot type. Implementers also
 * inherit the aliased Configurable repository.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.GlobalThroughputSettingsRepository as Configurable

interface EventDetectorConfig : DatableSnapshot<TrafficStats3, CellDataCoverage>, Configurable {

    override val snapshotProvider: SendPolicy get() = SendPolicy.RealtimePolicy
    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    override val snapshotRepository: SnapshotType<TrafficStats3, CellDataCoverage> get() {
        return SnapshotType.ThroughputType2
    }
}
