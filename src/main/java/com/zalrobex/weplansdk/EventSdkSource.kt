package com.zalrobex.weplansdk

/**
 * Defaults: realtime aggregation, events sent as an array, and IO snapshot type.
 */
internal interface EventSdkSource : DatableSnapshot<NetworkSnapshot, Identifiable>, NetworkEventSource {

    override fun defaultSettings(): SendPolicy {
        return SendPolicy.RealtimePolicy
    }

    override fun defaultSyncConfig(): CollectionPolicy {
        return CollectionPolicy.EventConfigDefault(
            serializationMethod = BatchMode.AsArrayEvents
        )
    }

    override fun defaultEventPolicy(): SnapshotType<NetworkSnapshot, Identifiable> {
        return SnapshotType.IoType
    }
}
