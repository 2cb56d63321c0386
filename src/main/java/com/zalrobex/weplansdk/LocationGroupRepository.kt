package com.zalrobex.weplansdk

interface LocationGroupRepository : DatableSource<AppNetworkSnapshot, LocationGroupData>, SyncController2 {

    override val syncConfig: DatableConfig
        get() = DatableConfig.EventConfigDefault(serializationMethod = SerializationMethod.AsArrayEvents)

    override val syncPolicy: SendPolicy
        get() = SendPolicy.RealtimePolicy

    /**
     * Calling this always throws unless an implementer overrides it.
     */
    override fun getDataSource(): EventWriter<AppNetworkSnapshot, LocationGroupData> {
        throw NotImplementedError()
    }
}
