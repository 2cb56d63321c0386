package com.zalrobex.weplansdk

/**
 * The defaults are realtime aggregation, events batched as arrays, and the location snapshot type.
 */
interface DataSettingsProvider: DatableSource<PingSnapshot, SubscriptionCoverageSource> {
    override val defaultSettings: AggregationPolicy
        get() = AggregationPolicy.RealtimePolicy
    override val defaultConfig: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(batchMode = BatchMode.AsArrayEvents)
    override val defaultEventPolicy: SnapshotType<PingSnapshot, SubscriptionCoverageSource>
        get() = SnapshotType.LocationType
}
