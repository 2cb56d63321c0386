package com.zalrobex.weplansdk

interface LocationGroupRepository : DatableSnapshot<AppNetworkSnapshot, LocationGroupData>, SyncController2 {

    override val syncConfig: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    override val syncPolicy: SendPolicy
        get() = SendPolicy.RealtimePolicy

    /**
     * Calling this always throws unless an implementer overrides it.
     */
    override fun getDataSource(): EventWriter<AppNetworkSnapshot, LocationGroupData> {
        throw NotImplementedError()
    }
}
