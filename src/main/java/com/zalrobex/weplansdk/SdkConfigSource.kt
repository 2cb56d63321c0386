package com.zalrobex.weplansdk

/**
 * Defaults: realtime aggregation, events sent as an array, and screen snapshot type.
 */
internal interface SdkConfigSource : DatableSnapshot<CallSessionInfo, EventSnapshot> {

    override fun defaultSettings(): SendPolicy {
        return SendPolicy.RealtimePolicy
    }

    override fun defaultSyncConfig(): CollectionPolicy {
        return CollectionPolicy.EventConfigDefault(
            serializationMethod = BatchMode.AsArrayEvents
        )
    }

    override fun defaultEventPolicy(): SnapshotType<CallSessionInfo, EventSnapshot> {
        return SnapshotType.ScreenType
    }
}
