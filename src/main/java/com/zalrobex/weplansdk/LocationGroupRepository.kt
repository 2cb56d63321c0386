package com.zalrobex.weplansdk

interface LocationGroupRepository : DatableSnapshot<AppNetworkSnapshot, LocationGroupData>, SyncController2 {

    override val dataInfo: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    override val snapshotProvider: SendPolicy
        get() = SendPolicy.RealtimePolicy

    /**
     * Calling this always throws unless an implementer overrides it.
     */
    override val snapshotRepository: SnapshotType<AppNetworkSnapshot, LocationGroupData> get() {
        throw NotImplementedError()
    }
}
