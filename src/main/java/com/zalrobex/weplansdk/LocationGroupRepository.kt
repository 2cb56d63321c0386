package com.zalrobex.weplansdk

interface LocationGroupRepository : DatableSnapshot<AppNetworkSnapshot, LocationGroupData>, SyncController2 {

    override val dataInfo: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    override val snapshotProvider: SendPolicy
        get() = SendPolicy.RealtimePolicy

    /**
     * Market share has no stream of its own: a new GenericType is returned on every access.
     */
    override val snapshotRepository: SnapshotType<AppNetworkSnapshot, LocationGroupData>
        get() = SnapshotType.GenericType()
}
