/*
 * Interface whose default getters give network snapshots the realtime send policy, array-of-events
 * batching and the IoType snapshot repository; implementers inherit all three unless they override
 * them.
 */
package com.zalrobex.weplansdk

internal interface EventSdkSource : DatableSnapshot<NetworkSnapshot, Identifiable>, NetworkEventSource {

    override val snapshotProvider: SendPolicy get() {
        return SendPolicy.RealtimePolicy
    }

    override val dataInfo: CollectionPolicy get() {
        return CollectionPolicy.EventConfigDefault(
            serializationMethod = BatchMode.AsArrayEvents
        )
    }

    override val snapshotRepository: SnapshotType<NetworkSnapshot, Identifiable> get() {
        return SnapshotType.IoType
    }
}
