package com.zalrobex.weplansdk

/**
 * The defaults are realtime aggregation, events batched as arrays, and the location snapshot type.
 */
interface DataSettingsProvider: DatableSnapshot<PingSnapshot, SubscriptionCoverageSource> {
    override val defaultSettings: SendPolicy
        get() = SendPolicy.RealtimePolicy
    override val defaultConfig: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(batchMode = BatchMode.AsArrayEvents)
    override val defaultEventPolicy: SnapshotType<PingSnapshot, SubscriptionCoverageSource>
        get() = SnapshotType.LocationType
}
