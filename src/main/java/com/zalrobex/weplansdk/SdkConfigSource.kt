/*
 * Interface whose default getters give CallSessionInfo/EventSnapshot sources the realtime send
 * policy, array-of-events batching and the ScreenType snapshot repository.
 */
package com.zalrobex.weplansdk

internal interface SdkConfigSource : DatableSnapshot<CallSessionInfo, EventSnapshot> {

    override val snapshotProvider: SendPolicy get() {
        return SendPolicy.RealtimePolicy
    }

    override val dataInfo: CollectionPolicy get() {
        return CollectionPolicy.EventConfigDefault(
            serializationMethod = BatchMode.AsArrayEvents
        )
    }

    override val snapshotRepository: SnapshotType<CallSessionInfo, EventSnapshot> get() {
        return SnapshotType.ScreenType
    }
}
