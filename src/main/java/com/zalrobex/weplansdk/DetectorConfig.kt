/*
 * Gives every DetectorConfig default settings: default event collection serialized as array
 * events, realtime sending and the Wifi snapshot type. Implementers can override any of these
 * getters.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.CellDataSource2 as SnapshotPolicy

interface DetectorConfig: DatableSnapshot<ExtendedSnapshot, SnapshotPolicy>, AggregationManager {

    override val dataInfo: CollectionPolicy get() {
        return CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    }

    override val snapshotProvider: SendPolicy get() {
        return SendPolicy.RealtimePolicy
    }

    override val snapshotRepository: SnapshotType<ExtendedSnapshot, SnapshotPolicy> get() {
        return SnapshotType.WifiType
    }
}
