/*
 * Supplies fixed defaults for a ping-snapshot data source: realtime sending, the default event
 * collection policy serialized as an array of events, and the location snapshot type.
 */
package com.zalrobex.weplansdk

interface DataSettingsProvider: DatableSnapshot<PingSnapshot, SubscriptionCoverageSource> {
    override val snapshotProvider: SendPolicy
        get() = SendPolicy.RealtimePolicy
    override val dataInfo: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    override val snapshotRepository: SnapshotType<PingSnapshot, SubscriptionCoverageSource>
        get() = SnapshotType.LocationType
}
